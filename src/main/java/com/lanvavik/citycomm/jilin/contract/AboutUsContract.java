/*
 * Defines the view and presenter pair for a version-update request: the presenter's
 * sendVersionUpdate takes its request parameters as a string map, and the view declares a success
 * callback taking BaseData and a failure callback taking two message strings.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class AboutUsContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        void sendVersionUpdateSuccess(BaseData response);

        void sendVersionUpdateFaild(String topErrorMsg, String bottomErrorMsg);

    }

    public interface Presenter extends BasePresenter<View> {

        void sendVersionUpdate(HashMap<String, String> params);
    }
}
