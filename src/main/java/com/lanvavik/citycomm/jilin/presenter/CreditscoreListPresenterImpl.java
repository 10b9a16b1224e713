/*
 * Sends a credit-score list query and passes the outcome to an attached
 * CreditscoreListContract.View. sendQueryMsg hands the caller's map and QueryMsgTag to the
 * inherited sendOkhttp. The two result hooks forward to the view only when commontag equals that
 * tag. Each hook runs the base-class logic first and skips the view after detachView has cleared
 * mView. attachContext builds the inherited progress dialog once and reuses it on later calls.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.CreditscoreListContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class CreditscoreListPresenterImpl extends BasePresenterImpl implements CreditscoreListContract.Presenter{

    /**
     * The value 0 must match between sendQueryMsg and the case labels below for replies to reach
     * the view.
     */
    private final int QueryMsgTag = 0;
    private CreditscoreListContract.View mView;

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
        // Results under any other tag are left to the base class alone.
        switch (commontag){
            case QueryMsgTag:
                if (mView != null){
                    // On success the view receives the whole BaseData.
                    mView.sendQueryMsgSuccess(baseData);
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
            case QueryMsgTag:
                if (mView != null){
                    // A failed query gives the view responsecode and responsedesc instead of the
                    // bean.
                    mView.sendQueryMsgFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void attachView(CreditscoreListContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        // The dialog is created only when absent, so it keeps the first context.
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
    public void sendQueryMsg(HashMap<String, String> map) {
        // false is passed as the third argument, as in the other list-query presenters.
        sendOkhttp(map, QueryMsgTag, false);
    }
}
