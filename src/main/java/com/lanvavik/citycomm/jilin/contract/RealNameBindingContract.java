/*
 * Declares three presenter requests for a user certification, a search, a cancel and a binding,
 * each taking a string map of parameters. Each request has its own view callback pair: a Success
 * taking BaseData and a Faild taking two message strings.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class RealNameBindingContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        /**
         * The callback names repeat the request names with Success or Faild appended, so a renamed
         * request needs its callbacks renamed to keep the pairing readable.
         */
        void sendUserCertificationSearchSuccess(BaseData response);

        void sendUserCertificationSearchFaild(String topErrorMsg, String bottomErrorMsg);

        void sendUserCertificationCancelSuccess(BaseData response);

        void sendUserCertificationCancelFaild(String topErrorMsg, String bottomErrorMsg);

        void sendUserCertificationBindingSuccess(BaseData response);

        void sendUserCertificationBindingFaild(String topErrorMsg, String bottomErrorMsg);
    }

    public interface Presenter extends BasePresenter<View> {

        void sendUserCertificationSearch(HashMap<String, String> params);

        void sendUserCertificationCancel(HashMap<String, String> params);

        void sendUserCertificationBinding(HashMap<String, String> params);
    }
}
