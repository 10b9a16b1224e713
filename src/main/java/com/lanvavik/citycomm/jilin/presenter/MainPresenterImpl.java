/*
 * Handles four request tags. An app-auth request goes through sendAuthReqOkhttp, and
 * version-update and sign-in requests go through sendOkhttp with a progress dialog. Tag 9931 is
 * only recognised in the callbacks. Success and failure for the first three go to matching view
 * methods, and transport errors go to showError. getSubscription exposes the inherited
 * mSubscription_twocode rather than mSubscription. Each callback does nothing once the view is
 * detached.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.MainContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

import rx.Subscription;

public class MainPresenterImpl extends BasePresenterImpl implements MainContract.Presenter {
    /**
     * The tag values are not consecutive; each only has to differ from the others so the switches
     * can tell the requests apart.
     */
    private final int AppAuthReqTag = 1;
    private final int VersionUpdateTag = 9928;
    private final int SigninTag = 4;
    private final int AcccountQrcodeGenerate = 9931;
    private MainContract.View mView;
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
            case AppAuthReqTag:
                if (mView != null){
                    mView.sendAppAuthReqSuccess(baseData);
                }
                break;
            // With a view attached, this case returns at once. With no view, the case has no break
            // and falls into the SigninTag branch, whose own null check then does nothing, so
            // neither path reaches the view.
            case AcccountQrcodeGenerate:
                // QR code results are not forwarded to the view
                if (mView != null){
                    return;
                }
            case SigninTag:
                if (mView != null){
                    mView.sendSigninSuccess(baseData);
                }
                break;
            case VersionUpdateTag:
                if (mView != null){
                    mView.sendVersionUpdateSuccess(baseData);
                }
                break;
        }
    }


    @Override
    protected void getHttpDataFaildType(ResCommonBean ResCommonBean , int type) {
        super.getHttpDataFaildType(ResCommonBean,type);
        switch (type){
            case AppAuthReqTag:
                if (mView != null){
                    mView.sendAppAuthReqFaild(ResCommonBean.responsecode,ResCommonBean.responsedesc);
                }
                break;
            // The failure path has the same shape: it returns when a view is attached, and
            // otherwise falls into the SigninTag case, which does nothing without a view.
            case AcccountQrcodeGenerate:
                // QR code results are not forwarded to the view
                if (mView != null){
                    return;
                }
            case SigninTag:
                if (mView != null){
                    mView.sendSigninFaild(ResCommonBean.responsecode,ResCommonBean.responsedesc);
                }
                break;
            case VersionUpdateTag:
                if (mView != null){
                    mView.sendVersionUpdateFaild(ResCommonBean.responsecode,ResCommonBean.responsedesc);
                }
                break;
        }
    }


    @Override
    public BaseView getView() {
        return mView;
    }


    @Override
    public void attachView(MainContract.View view) {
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
    public void sendAppAuthReq(HashMap<String, String> map) {
        // This request goes through sendAuthReqOkhttp instead of sendOkhttp, the only request in
        // this class to do so.
        sendAuthReqOkhttp(map, AppAuthReqTag,true);
    }

    @Override
    public void sendVersionUpdate(HashMap<String, String> map) {
        sendOkhttp(map, VersionUpdateTag,true);
    }

    @Override
    public void sendSignin(HashMap<String, String> map) {
        sendOkhttp(map, SigninTag,true);
    }

    /**
     * Returns mSubscription_twocode, not the mSubscription that attachContext hands to the
     * progress dialog.
     */
    public Subscription getSubscription() {
        return mSubscription_twocode;
    }
}
