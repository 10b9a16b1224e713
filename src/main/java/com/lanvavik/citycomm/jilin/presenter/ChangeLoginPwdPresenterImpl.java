/*
 * Sends a password-change request and reports success or failure to an attached
 * ChangeLoginPwdContract.View. changeLoginPwd calls the inherited sendOkhttp with the LoginPwd
 * tag, and the overridden hooks compare commontag with it before calling the view. Each hook runs
 * its super version first and skips the view once detachView has cleared it. Unlike most
 * presenters here, it keeps no Context field and uses the passed context only to build the
 * progress dialog.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.ChangeLoginPwdContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class ChangeLoginPwdPresenterImpl extends BasePresenterImpl implements ChangeLoginPwdContract.Presenter{

    /**
     * The value 0 links changeLoginPwd to the cases in both switches.
     */
    private final int LoginPwd = 0;
    private ChangeLoginPwdContract.View mView;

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
        switch (commontag){
            case LoginPwd:
                // Success is signalled with no arguments, so nothing from baseData reaches the
                // view.
                if (mView != null){
                    mView.changeLoginPwdSuccess();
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
            case LoginPwd:
                if (mView != null){
                    // A failed change passes the bean's responsecode and responsedesc to the view.
                    mView.changeLoginPwdFaild(baseData.responsecode, baseData.responsedesc);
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
    public void attachView(ChangeLoginPwdContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        // The null check means only the first context passed is ever used for the dialog.
        if (mDialog == null) {
            mDialog = new HttpProgressDialog(context, mSubscription);
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void changeLoginPwd(HashMap<String, String> map) {
        // The request is sent with true as sendOkhttp's third argument.
        sendOkhttp(map, LoginPwd, true);
    }
}
