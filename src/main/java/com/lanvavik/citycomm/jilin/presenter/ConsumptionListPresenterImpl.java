/*
 * Sends a consumption-list query and hands the result to an attached ConsumptionListContract.View.
 * sendQueryMsg calls the inherited sendOkhttp under QueryMsgTag, and the success and failure hooks
 * forward to the view only for that tag. Both hooks call super first and then check for a null
 * view, which detachView sets. attachContext stores the context and builds the shared progress
 * dialog on the first call only.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.ConsumptionListContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class ConsumptionListPresenterImpl extends BasePresenterImpl implements ConsumptionListContract.Presenter{

    /**
     * As a constant int this can be a case label; 0 links sendQueryMsg to both switches.
     */
    private final int QueryMsgTag = 0;
    private ConsumptionListContract.View mView;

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
        // Only QueryMsgTag reaches the view; other tags stop after the base-class call.
        switch (commontag){
            case QueryMsgTag:
                if (mView != null){
                    // The full BaseData is forwarded unchanged on success.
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
                    // On failure the view gets the server's code and description.
                    mView.sendQueryMsgFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void attachView(ConsumptionListContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        // Later calls keep the existing dialog and its original context.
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
        // Passes false as the third argument, the same as the other list queries here.
        sendOkhttp(map, QueryMsgTag, false);
    }
}
