/*
 * Declares two presenter requests for the home screen, an account query and a transaction detail
 * query, each taking a string map of parameters. Each request has its own Success callback taking
 * BaseData and its own Faild callback taking two message strings.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class HomeFGContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        void sendAccountQuerySuccess(BaseData response);

        void sendAccountQueryFaild(String topErrorMsg, String bottomErrorMsg);

        void sendTxnDetailQuerySuccess(BaseData response);

        void sendTxnDetailQueryFaild(String topErrorMsg, String bottomErrorMsg);
    }

    public interface Presenter extends BasePresenter<View> {

        void sendAccountQuery(HashMap<String, String> params);

        void sendTxnDetailQuery(HashMap<String, String> params);
    }
}
