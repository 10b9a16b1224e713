/*
 * Pairs a presenter that sends an account query from a string map of parameters with a view
 * offering a BaseData success callback, a two-message failure callback and a toast method.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class AccountBalanceContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        void sendAccountQuerySuccess(BaseData response);

        void sendAccountQueryFaild(String topErrorMsg, String bottomErrorMsg);

    }

    public interface Presenter extends BasePresenter<View> {

        void sendAccountQuery(HashMap<String, String> params);
    }
}
