/*
 * Declares login and sign-in requests, each taking a string map of parameters, with matching view
 * callbacks taking BaseData or two message strings.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class LoginContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        /**
         * Spelled with a lowercase l, unlike the presenter's sendLogin, so implementations must
         * use this exact name.
         */
        void sendloginSuccess(BaseData response);

        void sendloginFaild(String topErrorMsg, String bottomErrorMsg);

        void sendSigninSuccess(BaseData response);

        void sendSigninFaild(String topErrorMsg, String bottomErrorMsg);

    }

    public interface Presenter extends BasePresenter<View> {

        void sendLogin(HashMap<String, String> params);

        void sendSignin(HashMap<String, String> params);
    }
}
