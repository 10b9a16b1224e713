/*
 * Pairs two presenter requests, a QR code generate request and an app auth request, with view
 * success and failure callbacks of the usual BaseData and two-message shape.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class AccountScanCodeContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        void sendAcccountQrcodeGenerateSuccess(BaseData response);

        void sendAcccountQrcodeGenerateFaild(String topErrorMsg, String bottomErrorMsg);

        void sendAppAuthReqSuccess(BaseData response);

        void sendAppAuthReqFaild(String topErrorMsg, String bottomErrorMsg);
    }

    public interface Presenter extends BasePresenter<View> {

        /**
         * showProgress is a boxed Boolean, so null is a possible argument besides true and false,
         * unlike DotQueryListContract's primitive flag.
         */
        void sendAcccountQrcodeGenerate(HashMap<String, String> params, Boolean showProgress);

        void sendAppAuthReq(HashMap<String, String> params);
    }
}
