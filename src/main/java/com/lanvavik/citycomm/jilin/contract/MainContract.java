/*
 * Declares three presenter requests, an app auth request, a sign-in and a version-update request,
 * each taking a string map named map. Each request has its own pair of view callbacks, BaseData on
 * success and two message strings on failure, so responses must be routed to the pair matching the
 * request that produced them.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class MainContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        void sendAppAuthReqSuccess(BaseData response);

        void sendAppAuthReqFaild(String topErrorMsg, String bottomErrorMsg);

        void sendSigninSuccess(BaseData response);

        void sendSigninFaild(String topErrorMsg, String bottomErrorMsg);

        void sendVersionUpdateSuccess(BaseData response);

        void sendVersionUpdateFaild(String topErrorMsg, String bottomErrorMsg);

    }

    public interface Presenter extends BasePresenter<View> {
        void sendAppAuthReq(HashMap<String, String> map);

        void sendSignin(HashMap<String, String> map);

        void sendVersionUpdate(HashMap<String, String> map);
    }
}
