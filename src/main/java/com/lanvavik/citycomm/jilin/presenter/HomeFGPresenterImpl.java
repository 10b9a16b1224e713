/*
 * Runs two queries, tagged 0 and 1, without a progress dialog, and forwards each BaseData result,
 * or each failure's code and description, to the matching view method. Transport errors go to
 * showError. unsubscribehttp lets a caller cancel work through the base class's cancelhttp, and
 * every callback first checks that a view is still attached.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.HomeFGContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class HomeFGPresenterImpl extends BasePresenterImpl implements HomeFGContract.Presenter {
    private final int AccountQueryTag = 0;
    private final int TxnDetailQueryTag = 1;
    private HomeFGContract.View mView;
    private Context mContext;


    @Override
    protected void onHttpError(String errorCode, String errorDesc) {
        super.onHttpError(errorCode,errorDesc);
        if (mView != null){
            mView.showError(errorCode,errorDesc);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData, int type) {
        super.getHttpDataSuccessType(baseData, type);
        switch (type){
            case AccountQueryTag:
                if (mView != null){
                    mView.sendAccountQuerySuccess(baseData);
                }
                break;
            case TxnDetailQueryTag:
                if (mView != null){
                    mView.sendTxnDetailQuerySuccess(baseData);
                }
                break;
        }
    }

    @Override
    protected void getHttpDataFaildType(ResCommonBean baseData, int type) {
        super.getHttpDataFaildType(baseData, type);
        switch (type){
            case AccountQueryTag:
                if (mView != null){
                    // Failures reach the view as the bean's responsecode and responsedesc strings,
                    // not as the bean itself.
                    mView.sendAccountQueryFaild(baseData.responsecode , baseData.responsedesc);
                }
                break;
            case TxnDetailQueryTag:
                if (mView != null){
                    mView.sendTxnDetailQueryFaild(baseData.responsecode , baseData.responsedesc);
                }
                break;
        }
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void attachView(HomeFGContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        if ( mDialog == null ){
            // This dialog is built from the context alone, without the mSubscription argument that
            // the other presenters pass.
            mDialog = new HttpProgressDialog(mContext);
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }



    @Override
    public void sendAccountQuery(HashMap<String, String> map) {
        // This call and sendTxnDetailQuery both pass false, so neither query shows a progress
        // dialog.
        sendOkhttp(map,AccountQueryTag,false);
    }

    @Override
    public void sendTxnDetailQuery(HashMap<String, String> map) {
        sendOkhttp(map,TxnDetailQueryTag,false);
    }



    public void unsubscribehttp() {
        cancelhttp();
    }



}
