/*
 * Sends one kind of request and passes its outcome to an attached AboutUsContract.View.
 * sendVersionUpdate hands the caller's map and VersionUpdateTag to the inherited sendOkhttp. The
 * reply comes back through the three overridden hooks, which compare commontag with that same tag.
 * Each hook first calls its super version and then forwards to the view only while one is
 * attached, so after detachView any further replies are dropped there. attachContext builds the
 * inherited mDialog once, from the given context and the current mSubscription.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.AboutUsContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class AboutUsPresenterImpl extends BasePresenterImpl implements AboutUsContract.Presenter{

    /**
     * This is a constant int, so it is legal as a case label; both result hooks match commontag
     * against its value 2.
     */
    private final int VersionUpdateTag = 2;
    private AboutUsContract.View mView;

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
        // Any other tag falls to default and is ignored here once the base class has handled it.
        switch (commontag){
            case VersionUpdateTag:
                if (mView != null){
                    mView.sendVersionUpdateSuccess(baseData);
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
            case VersionUpdateTag:
                if (mView != null){
                    // The view gets the bean's responsecode and responsedesc fields, not the bean
                    // itself.
                    mView.sendVersionUpdateFaild(baseData.responsecode, baseData.responsedesc);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void attachView(AboutUsContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        // The null check makes repeat calls keep the first dialog, so a later context only
        // replaces mContext.
        if (mDialog == null) {
            mDialog = new HttpProgressDialog(mContext, mSubscription);
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void sendVersionUpdate(HashMap<String, String> map) {
        // true goes in as sendOkhttp's third argument, while the list-query presenters pass false
        // there.
        sendOkhttp(map, VersionUpdateTag, true);
    }

    @Override
    public BaseView getView() {
        return mView;
    }
}
