/*
 * Sends one request type, tag 0, through sendOkhttp without a progress dialog and passes the
 * result to the view. The view gets BaseData on success, the response code and description on
 * failure, and showError for a transport error. Each callback lets the base class run first, then
 * skips the view call if detachView has cleared it.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.MessageListContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class MessageListPresenterImpl extends BasePresenterImpl implements MessageListContract.Presenter {
    private final int QueryMsgTag = 0;
    private MessageListContract.View mView;
    private Context mContext;


    @Override
    protected void onHttpError(String errorCode,String errorDesc) {
        // Calling super first means the base class's own handling happens even when no view is
        // attached.
        super.onHttpError(errorCode,errorDesc);
        if (mView != null){
            mView.showError(errorCode,errorDesc);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData, int type) {
        super.getHttpDataSuccessType(baseData, type);
        switch (type){
            case QueryMsgTag:
                if(null != mView){
                    mView.sendQueryMsgSuccess(baseData);
                }
                break;
        }
    }

    @Override
    protected void getHttpDataFaildType(ResCommonBean baseData, int type) {
        super.getHttpDataFaildType(baseData, type);
        switch (type){
            case QueryMsgTag:
                if(null != mView){
                    mView.sendQueryMsgFaild(baseData.responsecode,baseData.responsedesc);
                }
                break;
        }
    }


    @Override
    public BaseView getView() {
        return mView;
    }


    @Override
    public void attachView(MessageListContract.View view) {
        mView = view;
    }


    @Override
    public void attachContext(Context context) {
        mContext = context;
        // The dialog is built only while mDialog is null, so repeated attachContext calls reuse
        // the first dialog.
        if (null == mDialog){
            mDialog = new HttpProgressDialog(mContext,mSubscription);
        }
    }


    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void sendQueryMsg(HashMap<String, String> map) {
        // The value false is fixed here, so callers of this presenter cannot ask for the progress
        // dialog, unlike in the dot-query presenter.
        sendOkhttp(map, QueryMsgTag, false);
    }


}
