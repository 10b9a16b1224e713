/*
 * Sends two kinds of request and routes each reply to its own pair of callbacks on an
 * AccountScanCodeContract.View. sendAcccountQrcodeGenerate and sendAppAuthReq call the inherited
 * sendOkhttp with distinct tags. The overridden hooks switch on commontag to reach the matching
 * view method, after calling their super versions first. Unlike the other presenters here, the
 * caller decides the third sendOkhttp argument for the QR-code request, and getSubscription
 * exposes the inherited mSubscription. detachView nulls the view, and later replies are then
 * dropped by the null checks.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.AccountScanCodeContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

import rx.Subscription;

public class AccountScanCodeImpl extends BasePresenterImpl implements AccountScanCodeContract.Presenter{

    /**
     * 9931 only needs to differ from AppAuthReqTag; both values are matched against commontag
     * below.
     */
    private final int AcccountQrcodeGenerate = 9931;
    private final int AppAuthReqTag = 1;
    private AccountScanCodeContract.View mView;

    private Context mContext;

    @Override
    protected void onHttpError(String errCode, String errMsg) {
        super.onHttpError(errCode, errMsg);
        if (mView != null){
            mView.showError(errCode, errMsg);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData, int commontag) {
        super.getHttpDataSuccessType(baseData, commontag);
        // Any other tag is passed over once the base class has had it.
        switch (commontag){
            case AcccountQrcodeGenerate:
                if (mView != null){
                    mView.sendAcccountQrcodeGenerateSuccess(baseData);
                }
                break;
            case AppAuthReqTag:
                if (mView != null){
                    mView.sendAppAuthReqSuccess(baseData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void getHttpDataFaildType(ResCommonBean baseData, int commontag) {
        super.getHttpDataFaildType(baseData, commontag);
        switch (commontag){
            case AcccountQrcodeGenerate:
                // The failure branch gives the view responsecode and responsedesc from the
                // ResCommonBean.
                if (mView != null){
                    mView.sendAcccountQrcodeGenerateFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            case AppAuthReqTag:
                if (mView != null){
                    mView.sendAppAuthReqFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void attachView(AccountScanCodeContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        // The dialog is built once, with whatever mSubscription holds at that moment.
        if (mDialog == null) {
            mDialog = new HttpProgressDialog(mContext, mSubscription);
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
    public void sendAcccountQrcodeGenerate(HashMap<String, String> map, Boolean showDialog) {
        // showDialog is forwarded unchanged, so each caller picks the third argument instead of a
        // fixed true or false.
        sendOkhttp(map, AcccountQrcodeGenerate, showDialog);
    }

    /**
     * Returns the same inherited field that attachContext passes to HttpProgressDialog.
     */
    public Subscription getSubscription() {
        return mSubscription;
    }

    @Override
    public void sendAppAuthReq(HashMap<String, String> map) {
        // Unlike the QR-code request, this one always passes true.
        sendOkhttp(map, AppAuthReqTag, true);
    }
}
