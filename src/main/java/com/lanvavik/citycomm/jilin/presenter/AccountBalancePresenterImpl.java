/*
 * Sends an account query and passes the reply to an attached AccountBalanceContract.View.
 * sendAccountQuery calls the inherited sendOkhttp with AccountQueryTag, and the overridden success
 * and failure hooks forward a result only when commontag equals that tag. Each hook first lets the
 * base class act and then checks mView for null, so a reply that arrives after detachView reaches
 * no view. attachContext creates the shared progress dialog only if none exists yet.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.AccountBalanceContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class AccountBalancePresenterImpl extends BasePresenterImpl implements AccountBalanceContract.Presenter{

    /**
     * The value 0 is what links sendAccountQuery to the matching case in both switches below;
     * changing it in one place alone would cut that link.
     */
    private final int AccountQueryTag = 0;
    private AccountBalanceContract.View mView;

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
        // Tags other than AccountQueryTag are left to the base class and go no further.
        switch (commontag){
            case AccountQueryTag:
                if (mView != null){
                    // The success path passes the whole BaseData to the view, so the view has to
                    // read the fields it needs itself.
                    mView.sendAccountQuerySuccess(baseData);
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
            case AccountQueryTag:
                if (mView != null){
                    // On failure only the server's responsecode and responsedesc are handed on.
                    mView.sendAccountQueryFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void attachView(AccountBalanceContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        // A second attachContext call does not rebuild mDialog, so the dialog stays bound to the
        // first context given.
        if (mDialog == null) {
            mDialog = new HttpProgressDialog(mContext, mSubscription);
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void sendAccountQuery(HashMap<String, String> map) {
        // Sent with true as the third argument, unlike the list queries in this package, which
        // pass false.
        sendOkhttp(map, AccountQueryTag, true);
    }

    @Override
    public BaseView getView() {
        return mView;
    }
}
