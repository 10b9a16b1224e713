/*
 * Declares login, verify code and register requests, each taking a string map of parameters, with
 * a pair of view callbacks for each. The success results differ in type: login hands back a typed
 * UserLoginResponseBean, register hands back BaseData, and verify code hands back nothing.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.UserLoginResponseBean;

import java.util.HashMap;

public class RegistereContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        /**
         * Unlike the other contracts' success callbacks, this one takes the typed login bean
         * rather than BaseData.
         */
        void LoginSuccess(UserLoginResponseBean data);

        void LoginFaild(String topErrorMsg, String bottomErrorMsg);

        void VerifyCodeSuccess();

        void VerifyCodeFaild(String topErrorMsg, String bottomErrorMsg);

        void RegisterSuccess(BaseData data);

        void RegisterFaild(String topErrorMsg, String bottomErrorMsg);
    }

    public interface Presenter extends BasePresenter<View> {
        void sendLogin(HashMap<String, String> params);

        void sendVerifyCode(HashMap<String, String> params);

        void sendRegister(HashMap<String, String> params);
    }
}
