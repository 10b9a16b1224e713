/*
 * Sends a single kind of request through the inherited sendOkhttp helper and relays the outcome to
 * the attached view. A success passes the raw BaseData, a server failure passes the response code
 * and description, and a transport error goes to showError. Call attachView and attachContext
 * before sending, because after detachView every callback is silently dropped.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.DotQueryListContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class DotQueryPresenterImpl extends BasePresenterImpl implements DotQueryListContract.Presenter {
    /**
     * Each request from this class carries this tag, and the callbacks compare the returned type
     * with it; any other value matches no case and is ignored.
     */
    private final int QueryMsgTag = 0;
    private DotQueryListContract.View mView;
    private Context mContext;


    @Override
    protected void onHttpError(String errorCode,String errorDesc) {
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
    public void attachView(DotQueryListContract.View view) {
        mView = view;
    }


    @Override
    public void attachContext(Context context) {
        mContext = context;
        // The dialog is built only once, so a later call with another context updates mContext but
        // keeps the first dialog.
        if (null == mDialog){
            mDialog = new HttpProgressDialog(mContext,mSubscription);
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
    public void sendQueryMsg(HashMap<String, String> map, boolean show) {
        // The caller decides whether the progress dialog appears, whereas the message-list
        // presenter always passes false.
        sendOkhttp(map, QueryMsgTag, show);
    }

}
