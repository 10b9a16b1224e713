/*
 * Sends one request, tagged 0 under the name LoginPwd, with the progress dialog shown, and tells
 * the view only whether it succeeded or failed. Success passes no data; failure passes the
 * response code and description. Transport errors reach the view through showError, and detachView
 * stops all further view calls.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.NickNameContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class NickNamePresenterImpl extends BasePresenterImpl implements NickNameContract.Presenter {
    private final int LoginPwd = 0;
    private NickNameContract.View mView;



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
            // The BaseData payload is ignored here; the view receives a bare success signal.
            case LoginPwd:
                    if (mView != null){
                        mView.NickNameSuccess();
                    }
                    break;
        }
    }



    @Override
    protected void getHttpDataFaildType(ResCommonBean ResCommonBean , int type) {
        super.getHttpDataFaildType(ResCommonBean,type);
        switch (type){
            case LoginPwd:
                if (mView != null){
                    mView.NickNameFaild(ResCommonBean.responsecode,ResCommonBean.responsedesc);
                }
                break;
        }
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void sendnickname(HashMap<String, String> param) {
        // Progress is always shown for this request because true is fixed here.
        sendOkhttp(param,LoginPwd,true);
    }

    @Override
    public void attachView(NickNameContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        // The context is used only to build the dialog on the first call and is not kept.
        if ( mDialog == null ){
            mDialog = new HttpProgressDialog(context,mSubscription);
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
