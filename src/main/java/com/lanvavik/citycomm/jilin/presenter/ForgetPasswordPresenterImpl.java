/*
 * Drives two requests, the verify-code and reset-password calls, each sent through sendOkhttp with
 * the progress dialog shown, and reports the result to the attached view. Success callbacks send
 * the view only a signal, with no data; failures carry the server's response code and description.
 * Transport errors are left to the base class, since onHttpError is not overridden here.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.ForgetPasswordContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class ForgetPasswordPresenterImpl extends BasePresenterImpl implements ForgetPasswordContract.Presenter {
    private ForgetPasswordContract.View mView;
    /**
     * The distinct tags 0 and 1 let one pair of callbacks tell the two requests apart; if both
     * held the same value, the first matching case would take both results.
     */
    private final int VerifyCodeTag = 0;
    private final int resetPasswordTag = 1;


    @Override
    protected void getHttpDataSuccessType(BaseData baseData , int type) {
        super.getHttpDataSuccessType(baseData, type);
        switch (type){
            // Only the tag is used; the BaseData payload is not passed on, so the view learns that
            // the request succeeded but not what came back.
            case VerifyCodeTag:
                if (mView != null){
                    mView.VerifyCodeSuccess();
                }
                break;
            case resetPasswordTag:
                if (mView != null){
                    mView.resetPasswordSuccess();
                }
                break;
        }
    }


    @Override
    protected void getHttpDataFaildType(ResCommonBean ResCommonBean , int type) {
        super.getHttpDataFaildType(ResCommonBean,type);
        switch (type){
            case VerifyCodeTag:
                if (mView != null){
                    mView.VerifyCodeFaild(ResCommonBean.responsecode,ResCommonBean.responsedesc);
                }
                break;
            case resetPasswordTag:
                if (mView != null){
                    mView.resetPasswordFaild(ResCommonBean.responsecode,ResCommonBean.responsedesc);
                }
                break;
        }
    }



    @Override
    public void sendVerifyCode(HashMap<String, String> map) {
        sendOkhttp(map,VerifyCodeTag,true);
    }

    @Override
    public void resetPassword(HashMap<String, String> map) {
        sendOkhttp(map,resetPasswordTag,true);
    }

    @Override
    public BaseView getView() {
        return mView;
    }


    @Override
    public void attachView(ForgetPasswordContract.View view) {
        mView = view;
    }


    @Override
    public void attachContext(Context context) {
        // Unlike most presenters here, this one does not store the context; it is used only to
        // build the dialog, and only on the first call.
        if ( mDialog == null ){
            mDialog = new HttpProgressDialog(context,mSubscription);
        }
    }


    @Override
    public void detachView() {
        mView = null;
    }

}
