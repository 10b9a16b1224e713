/*
 * Sends the two requests for closing an account and reports each outcome to an attached
 * CloseAccountContract.View. sendAccountCancel and sendAccountCancelConfirm call the inherited
 * sendOkhttp with different tags. The overridden hooks switch on commontag to reach the matching
 * success or failure method. The presenter keeps no state between the two requests and enforces no
 * order; the view decides when to send the confirmation. Every hook calls super first and checks
 * mView for null, so replies after detachView go nowhere.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.CloseAccountContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class CloseAccountPresenterImpl extends BasePresenterImpl implements CloseAccountContract.Presenter{

    /**
     * Tags 0 and 1 must differ, because equal values would clash as duplicate case labels in both
     * switches.
     */
    private final int AccountCancelTag = 0;
    private final int AccountCancelConfirmTag = 1;
    private CloseAccountContract.View mView;
    private Context mContext;

    @Override
    protected void onHttpError(String errCode, String errMsg) {
        super.onHttpError(errCode, errMsg);
        if (mView!=null){
            mView.showError(errCode, errMsg);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData, int commontag) {
        super.getHttpDataSuccessType(baseData, commontag);
        // Each tag has its own case, so the two replies never share a callback even if both
        // requests are pending.
        switch (commontag){
            case AccountCancelTag:
                if (mView != null){
                    mView.sendAccountCancelSuccess(baseData);
                }
                break;
            case AccountCancelConfirmTag:
                if (mView != null){
                    mView.sendAccountCancelConfirmSuccess(baseData);
                }

                break;
            default:
                // Replies under any other tag get no view callback.
                break;
        }
    }

    @Override
    protected void getHttpDataFaildType(ResCommonBean baseData, int commontag) {
        super.getHttpDataFaildType(baseData, commontag);
        // The failure cases mirror the success cases, passing responsecode and responsedesc
        // instead of the data.
        switch (commontag){
            case AccountCancelTag:
                if (mView != null){
                    mView.sendAccountCancelFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            case AccountCancelConfirmTag:
                if (mView != null){
                    mView.sendAccountCancelConfirmFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void attachView(CloseAccountContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        // A dialog built earlier is reused, so a new context only updates mContext.
        if (mDialog == null) {
            mDialog = new HttpProgressDialog(mContext, mSubscription);
        }
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void sendAccountCancel(HashMap<String, String> map) {
        // Both requests pass true as the third argument; only the tag sets them apart.
        sendOkhttp(map, AccountCancelTag, true);
    }

    @Override
    public void sendAccountCancelConfirm(HashMap<String, String> map) {
        sendOkhttp(map, AccountCancelConfirmTag, true);
    }
}
