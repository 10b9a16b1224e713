/*
 * Presenter for the registration screen that drives three requests: sending a verification code,
 * registering and logging in. Each request goes through the inherited sendOkhttp with tag 0, 1 or
 * 2 and true as the third argument, and the overridden hooks route the replies back by tag. On
 * success, the verification-code case gives the view no data, registration passes the raw
 * BaseData, and login first parses baseData.txninfo into a UserLoginResponseBean. The class keeps
 * no context; attachContext only builds the inherited progress dialog once.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.bean.UserLoginResponseBean;
import com.lanvavik.citycomm.jilin.contract.RegistereContract;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class RegisterePresenterImpl extends BasePresenterImpl implements RegistereContract.Presenter {

    private RegistereContract.View mView;

    private final int VerifyCodeTag = 0;
    private final int RegisterTag = 1;
    private final int LoginTag = 2;

    @Override
    protected void onHttpError(String type, String msg) {
        super.onHttpError(type, msg);
        if (mView != null) {
            mView.showError(type, msg);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData, int type) {
        super.getHttpDataSuccessType(baseData, type);
        switch (type) {
            case VerifyCodeTag:
                if (mView != null) {
                    mView.VerifyCodeSuccess();
                }
                break;
            case RegisterTag:
                if (mView != null) {
                    mView.RegisterSuccess(baseData);
                }
                break;
            case LoginTag:
                // The login payload is read from txninfo, not from the top level of BaseData.
                // Parsing happens before the view check, so it runs even after detachView.
                UserLoginResponseBean userLoginResponseBean = GsonParseUtil.getInstance().parseToBean(baseData.txninfo, UserLoginResponseBean.class);

                if (mView != null) {
                    mView.LoginSuccess(userLoginResponseBean);
                }
                break;
        }
    }

    @Override
    protected void getHttpDataFaildType(ResCommonBean resCommonBean, int type) {
        super.getHttpDataFaildType(resCommonBean, type);
        // Unlike the success hook, this one uses a single early return to cover every case when no
        // view is attached. The base handler has already run by then.
        if (mView == null) {
            return;
        }
        switch (type) {
            case VerifyCodeTag:
                mView.VerifyCodeFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                break;
            case RegisterTag:
                mView.RegisterFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                break;
            case LoginTag:
                mView.LoginFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                break;
        }
    }

    @Override
    public void sendVerifyCode(HashMap<String, String> parames) {
        // All three send methods pass true as the third argument and differ only in their tag.
        sendOkhttp(parames, VerifyCodeTag, true);
    }

    @Override
    public void sendRegister(HashMap<String, String> parames) {
        sendOkhttp(parames, RegisterTag, true);
    }

    @Override
    public void sendLogin(HashMap<String, String> parames) {
        sendOkhttp(parames, LoginTag, true);
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void attachView(RegistereContract.View view) {
        this.mView = view;
    }

    @Override
    public void attachContext(Context context) {
        // The context goes to the dialog but is not stored, because nothing else in this class
        // uses it.
        if (mDialog == null) {
            mDialog = new HttpProgressDialog(context, mSubscription);
        }
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
