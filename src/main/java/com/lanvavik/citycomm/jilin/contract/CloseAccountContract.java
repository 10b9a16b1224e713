/*
 * Declares two presenter requests, an account cancel and an account cancel confirm, each taking a
 * string map of parameters. Each has its own pair of view callbacks, so an implementation must
 * route every response to the callback pair of the request that produced it.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class CloseAccountContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        void sendAccountCancelSuccess(BaseData response);

        void sendAccountCancelFaild(String topErrorMsg, String bottomErrorMsg);

        void sendAccountCancelConfirmSuccess(BaseData response);

        void sendAccountCancelConfirmFaild(String topErrorMsg, String bottomErrorMsg);
    }

    public interface Presenter extends BasePresenter<View> {

        void sendAccountCancel(HashMap<String, String> params);

        void sendAccountCancelConfirm(HashMap<String, String> params);
    }
}
