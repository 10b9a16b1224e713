/*
 * Pairs a presenter that sends a nickname update from a string map of parameters with a view whose
 * success callback carries no data.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;

import java.util.HashMap;

public class NickNameContract {

    public interface View extends BaseView {

        void ShowToast(String msg);

        void NickNameSuccess();

        void NickNameFaild(String topErrorMsg, String bottomErrorMsg);


    }

    public interface Presenter extends BasePresenter<View> {
        void sendnickname(HashMap<String, String> params);

    }
}
