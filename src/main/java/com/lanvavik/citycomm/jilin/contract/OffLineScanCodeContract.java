/*
 * Declares an offline QR code request and a sign-in request, each with its own view callback pair
 * taking BaseData or two message strings.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class OffLineScanCodeContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        void sendOfflineQrcodeSuccess(BaseData response);

        void sendOfflineQrcodeFaild(String topErrorMsg, String bottomErrorMsg);

        void sendSigninSuccess(BaseData response);

        void sendSigninFaild(String topErrorMsg, String bottomErrorMsg);
    }

    public interface Presenter extends BasePresenter<View> {

        /**
         * showProgress is a boxed Boolean, so null can be passed; needloop is a plain int with no
         * range set by this interface.
         */
        void sendOfflineQrcode(HashMap<String, String> params, Boolean showProgress, int needloop);

        void sendSignin(HashMap<String, String> params);
    }
}
