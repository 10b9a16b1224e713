/*
 * Sends a sign-in request and three variants of a QR-code request, choosing the QR tag from an
 * integer type, and reports results to the attached view. The three QR tags share one success and
 * one failure view method, so the view gets the same calls whichever variant was sent; sign-in has
 * its own pair. Transport errors go to showError. Two getters expose the inherited mSubscription
 * and mSubscription_twocode to callers holding this concrete class.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.OffLineScanCodeContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

import rx.Subscription;

public class OffLineScanCodeImpl extends BasePresenterImpl implements OffLineScanCodeContract.Presenter {

    /**
     * The values only need to differ from one another within this class, since the switches below
     * compare type against them.
     */
    private final int OfflineQrcode = 3;
    private final int OfflineQrcodeManual = 9929;
    private final int OfflineQrcodeAuto = 9930;
    private final int SigninTag = 4;
    private OffLineScanCodeContract.View mView;
    private Context mContext;

    @Override
    protected void onHttpError(String errorCode,String errorDesc) {
        super.onHttpError(errorCode,errorDesc);
        if (mView != null){
            mView.showError(errorCode,errorDesc);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData , int type) {
        super.getHttpDataSuccessType(baseData, type);
        switch (type){
            case SigninTag:
                if (mView != null){
                    mView.sendSigninSuccess(baseData);
                }
                break;
            case OfflineQrcode:
                if (mView != null){
                    mView.sendOfflineQrcodeSuccess(baseData);
                }
                break;
            // Manual and Auto results call the same view method as OfflineQrcode, so the view
            // cannot tell which variant answered.
            case OfflineQrcodeManual:
                if (mView != null){
                    mView.sendOfflineQrcodeSuccess(baseData);
                }
                break;
            case OfflineQrcodeAuto:
                if (mView != null){
                    mView.sendOfflineQrcodeSuccess(baseData);
                }
                break;
        }
    }

    @Override
    protected void getHttpDataFaildType(ResCommonBean baseData , int type) {
        super.getHttpDataFaildType(baseData,type);
        switch (type){
            case SigninTag:
                if (mView != null){
                    mView.sendSigninFaild(baseData.responsecode,baseData.responsedesc);
                }
                break;
            case OfflineQrcode:
                if (mView != null){
                    mView.sendOfflineQrcodeFaild(baseData.responsecode,baseData.responsedesc);
                }
                break;
            case OfflineQrcodeManual:
                if (mView != null){
                    mView.sendOfflineQrcodeFaild(baseData.responsecode,baseData.responsedesc);
                }
                break;
            case OfflineQrcodeAuto:
                if (mView != null){
                    mView.sendOfflineQrcodeFaild(baseData.responsecode,baseData.responsedesc);
                }
                break;
        }
    }

    @Override
    public void attachView(OffLineScanCodeContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        if ( mDialog == null ){
            mDialog = new HttpProgressDialog(mContext,mSubscription);
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void sendOfflineQrcode(HashMap<String, String> map , Boolean showProgress ,int qrcodeType) {
        // Maps the type to a tag: 2 selects OfflineQrcodeManual (9929), 0 selects
        // OfflineQrcodeAuto (9930), and every other value, for example 1 or -1, falls to
        // OfflineQrcode (3).
        if (qrcodeType == 2){
            sendOkhttp(map, OfflineQrcodeManual,showProgress);
        }else if (qrcodeType == 0){
            sendOkhttp(map, OfflineQrcodeAuto,showProgress);
        }else {
            sendOkhttp(map, OfflineQrcode,showProgress);
        }
    }

    @Override
    public void sendSignin(HashMap<String, String> map) {
        // Sign-in always shows the progress dialog, while the QR requests leave that to the
        // caller's showProgress.
        sendOkhttp(map, SigninTag,true);
    }

    public Subscription getSubscription() {
        return mSubscription;
    }

    public Subscription getmSubscription_twocode() {
        return mSubscription_twocode;
    }
}
