/*
 * Sends a list query for bus lines and returns its result to an attached BusLineListContract.View.
 * sendQueryMsg calls the inherited sendOkhttp with QueryMsgTag, and the success and failure hooks
 * forward to the view only when commontag matches that tag. Both hooks run the base-class version
 * first. Neither calls the view after detachView has set it to null. attachContext creates the
 * shared progress dialog once and keeps it on later calls.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.BusLineListContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class BusLineListPresenterImpl extends BasePresenterImpl implements BusLineListContract.Presenter{

    /**
     * This is a constant int, usable as a case label; 0 ties sendQueryMsg to the cases below.
     */
    private final int QueryMsgTag = 0;
    private BusLineListContract.View mView;

    private Context mContext;

    @Override
    protected void onHttpError(String errCode, String errMsg) {
        super.onHttpError(errCode, errMsg);
        if (mView != null) {
            mView.showError(errCode, errMsg);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData, int commontag) {
        super.getHttpDataSuccessType(baseData, commontag);
        // Replies under any other tag get only the base-class handling.
        switch (commontag){
            case QueryMsgTag:
                if (mView != null){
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
                    // On failure the view receives the response code and description rather than
                    // the bean.
                    mView.sendQueryMsgFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void attachView(BusLineListContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        // mDialog is created only when absent, so it keeps the context from the first call.
        if (mDialog == null) {
            mDialog = new HttpProgressDialog(mContext, mSubscription);
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void sendQueryMsg(HashMap<String, String> map) {
        // The third argument is false here, while single-action presenters such as
        // AboutUsPresenterImpl pass true.
        sendOkhttp(map, QueryMsgTag, false);
    }
}
