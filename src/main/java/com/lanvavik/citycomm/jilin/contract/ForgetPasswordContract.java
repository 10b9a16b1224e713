/*
 * Declares a password reset request and a verify code request, each taking a string map of
 * parameters. Both success callbacks take no arguments, so the view gets no response data, only
 * the outcome.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;

import java.util.HashMap;

public class ForgetPasswordContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        void resetPasswordSuccess();

        void resetPasswordFaild(String topErrorMsg, String bottomErrorMsg);

        void VerifyCodeSuccess();

        void VerifyCodeFaild(String topErrorMsg, String bottomErrorMsg);

    }

    public interface Presenter extends BasePresenter<View> {
        void resetPassword(HashMap<String, String> params);

        void sendVerifyCode(HashMap<String, String> params);
    }
}
