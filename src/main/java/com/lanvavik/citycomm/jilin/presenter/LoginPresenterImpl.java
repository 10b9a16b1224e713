/*
 * Sends two requests, LoginTag 0 and SigninTag 1, each with the progress dialog shown. The
 * BaseData of a success, or the response code and description of a failure, goes to the matching
 * view method. Transport errors go to the view's showError after the base class handles them, and
 * nothing reaches a view that has been detached.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.LoginContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class LoginPresenterImpl extends BasePresenterImpl implements LoginContract.Presenter {
    private LoginContract.View mView;
    private Context mContext;
    /**
     * The tags must stay distinct, because the callbacks pick the view method by comparing type
     * against them; a type that matches neither does nothing.
     */
    private final int LoginTag = 0;
    private final int SigninTag = 1;


    @Override
    protected void onHttpError(String errorCode,String msg) {
        super.onHttpError(errorCode,msg);
        if (mView != null){
            mView.showError(errorCode,msg);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData , int type) {
        super.getHttpDataSuccessType(baseData, type);
        switch (type){
            case LoginTag:
                if (mView != null){
                    mView.sendloginSuccess(baseData);
                }
                break;
            case SigninTag:
                if (mView != null){
                    mView.sendSigninSuccess(baseData);
                }
                break;
        }
    }


    @Override
    protected void getHttpDataFaildType(ResCommonBean ResCommonBean , int type) {
        super.getHttpDataFaildType(ResCommonBean,type);
        switch (type){
            case LoginTag:
                // Without braces, the null check guards only the single view call below it; the
                // break runs either way.
                if(mView!=null)
                mView.sendloginFaild(ResCommonBean.responsecode,ResCommonBean.responsedesc);
                break;
            case SigninTag:
                if(mView!=null)
                mView.sendSigninFaild(ResCommonBean.responsecode,ResCommonBean.responsedesc);
                break;
        }
    }



    @Override
    public BaseView getView() {
        return mView;
    }


    @Override
    public void sendLogin(HashMap<String, String> map) {
        sendOkhttp(map,LoginTag,true);
    }

    @Override
    public void sendSignin(HashMap<String, String> map) {
        sendOkhttp(map,SigninTag,true);
    }

    @Override
    public void attachView(LoginContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        // The dialog is created only on the first attachContext, so it keeps whatever context and
        // subscription were current at that call.
        if ( mDialog == null ){
            mDialog = new HttpProgressDialog(mContext,mSubscription);
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
