/*
 * Drives five separate server requests for the prepaid screen and routes each reply to its own
 * success or failure method on AccountPrepaidsContract.View. Every public send method passes the
 * caller's map and one tag constant to the inherited sendOkhttp. The overridden hooks then switch
 * on commontag to choose which view method gets the result. Both hooks call super before
 * dispatching, and every branch skips the view when detachView has cleared it. attachContext sets
 * up the inherited progress dialog once, and later calls leave it as it is.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.AccountPrepaidsContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class AccountPrepaidsImpl extends BasePresenterImpl implements AccountPrepaidsContract.Presenter{

    /**
     * The five tags, 1 to 5, must stay distinct: equal constant values would be rejected as
     * duplicate case labels in the switches below.
     */
    private final int AcccountQrcodeGenerate = 1;
    private final int AlipayTag = 2;
    private final int AlipayResultTag = 3;//alipay result
    private final int WFCTag = 4;
    private final int FeeRateQueryTag = 5;
    private AccountPrepaidsContract.View mView;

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
        // Each case pairs one tag with one success method, so a new request type needs a constant,
        // a send method and a case in both switches.
        switch (commontag){
            case AcccountQrcodeGenerate:
                if (mView != null){
                    // The sendAcccountPrepaids request lands here, because it is sent under
                    // AcccountQrcodeGenerate.
                    mView.sendAcccountPrepaidsSuccess(baseData);
                }
                break;
            case AlipayTag:
                if (mView != null){
                    mView.sendAlipaySuccess(baseData);
                }
                break;
            case AlipayResultTag:
                // This is the reply to getAlipayResult, the only request in this class sent with
                // false as the third argument.
                if (mView != null){
                    mView.getAlipayResultSuccess(baseData);
                }
                break;
            case WFCTag:

                if (mView != null){
                    mView.sendWFCSuccess(baseData);
                }
                break;
            case FeeRateQueryTag:

                if (mView != null){
                    mView.sendFeeRateQuerySuccess(baseData);
                }
                break;
            default:
                // An unknown tag gets only the base-class handling and no view callback.
                break;
        }
    }

    @Override
    protected void getHttpDataFaildType(ResCommonBean baseData, int commontag) {
        super.getHttpDataFaildType(baseData, commontag);
        // Failures mirror the success switch case for case, giving the view responsecode and
        // responsedesc.
        switch (commontag){
            case AcccountQrcodeGenerate:
                if (mView != null){
                    mView.sendAcccountPrepaidsFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            case AlipayTag:
                if (mView != null){
                    mView.sendAlipayFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            case AlipayResultTag:
                if (mView != null){
                    mView.getAlipayResultFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            case WFCTag:

                if (mView != null){
                    mView.sendWFCFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            case FeeRateQueryTag:

                if (mView != null){
                    mView.sendFeeRateQueryFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void attachView(AccountPrepaidsContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        // The null check keeps the first dialog, so the context it was built with is the one
        // passed first.
        if (mDialog == null) {
            mDialog = new HttpProgressDialog(mContext, mSubscription);
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void sendAcccountPrepaids(HashMap<String, String> map) {
        // The method name and the tag name differ; AcccountQrcodeGenerate is the tag that routes
        // this reply.
        sendOkhttp(map, AcccountQrcodeGenerate, true);
    }

    @Override
    public void sendFeeRateQuery(HashMap<String, String> map) {
        sendOkhttp(map, FeeRateQueryTag, true);
    }

    @Override
    public void sendWFC(HashMap<String, String> map) {
        sendOkhttp(map, WFCTag, true);
    }

    @Override
    public void sendAlipay(HashMap<String, String> map) {
        sendOkhttp(map, AlipayTag, true);
    }

    @Override
    public void getAlipayResult(HashMap<String, String> map) {
        // false goes to sendOkhttp here, while the other four requests pass true.
        sendOkhttp(map, AlipayResultTag, false);
    }

    @Override
    public BaseView getView() {
        return mView;
    }
}
