/*
 * Pairs a presenter that changes the login password from a string map of parameters with a view
 * whose success callback carries no data and whose failure callback takes two message strings.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;

import java.util.HashMap;

public class ChangeLoginPwdContract {

    public interface View extends BaseView {

        void ShowToast(String msg);

        void changeLoginPwdSuccess();

        void changeLoginPwdFaild(String topErrorMsg, String bottomErrorMsg);


    }

    public interface Presenter extends BasePresenter<View> {
        void changeLoginPwd(HashMap<String, String> params);

    }
}
