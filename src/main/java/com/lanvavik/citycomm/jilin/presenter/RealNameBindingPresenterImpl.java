/*
 * Presenter for real-name certification that sends bind, cancel and search requests through the
 * inherited sendOkhttp and routes each reply to the matching view method. Each request carries its
 * own tag: 0 for binding, 1 for cancel and 2 for search. The overridden success and failure hooks
 * switch on that tag. Success calls the matching sendUserCertification...Success method with the
 * raw BaseData, and failure calls the matching ...Faild method with the response code and
 * description. attachView and detachView mark the period in which results reach the view, and
 * attachContext builds the inherited progress dialog.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.RealNameBindingContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class RealNameBindingPresenterImpl extends BasePresenterImpl implements RealNameBindingContract.Presenter {
    private Context mContext;
    private RealNameBindingContract.View mView;

    /**
     * These tags are constant case labels in both switches, so they must stay distinct within this
     * class; a duplicate value will not compile. A tag that is missing from a switch is silently
     * ignored.
     */
    private final int UserCertificationBindingTag = 0;
    private final int UserCertificationCancelTag = 1;
    private final int UserCertificationSearchTag = 2;

    @Override
    protected void onHttpError(String type, String msg) {
        super.onHttpError(type, msg);
        if (mView != null) {
            mView.showError(type, msg);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData, int type) {
        // Base processing runs before dispatch. The null check in each case drops replies that
        // arrive after detachView.
        super.getHttpDataSuccessType(baseData, type);
        switch (type) {
            case UserCertificationBindingTag:
                if (mView != null) {
                    mView.sendUserCertificationBindingSuccess(baseData);
                }
                break;
            case UserCertificationCancelTag:
                if (mView != null) {
                    mView.sendUserCertificationCancelSuccess(baseData);
                }
                break;
            case UserCertificationSearchTag:
                if (mView != null) {
                    mView.sendUserCertificationSearchSuccess(baseData);
                }
                break;
        }
    }

    @Override
    protected void getHttpDataFaildType(ResCommonBean resCommonBean, int type) {
        // The base failure handler runs first. The view then receives the two fields of the parsed
        // bean rather than the bean itself.
        super.getHttpDataFaildType(resCommonBean, type);
        switch (type) {
            case UserCertificationBindingTag:
                if (mView != null) {
                    mView.sendUserCertificationBindingFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                }
                break;
            case UserCertificationCancelTag:
                if (mView != null) {
                    mView.sendUserCertificationCancelFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                }
                break;
            case UserCertificationSearchTag:
                if (mView != null) {
                    mView.sendUserCertificationSearchFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                }
                break;
        }
    }

    @Override
    public void attachView(RealNameBindingContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        // Guarded so that a repeated attach keeps the dialog built from the first context, even
        // though mContext is overwritten above.
        if (mDialog == null) {
            mDialog = new HttpProgressDialog(mContext, mSubscription);
        }
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void sendUserCertificationSearch(HashMap<String, String> params) {
        // Search, binding and cancel all pass true as the third argument and differ only in their
        // tag.
        sendOkhttp(params, UserCertificationSearchTag, true);
    }

    @Override
    public void sendUserCertificationBinding(HashMap<String, String> params) {
        sendOkhttp(params, UserCertificationBindingTag, true);
    }

    @Override
    public void sendUserCertificationCancel(HashMap<String, String> params) {
        sendOkhttp(params, UserCertificationCancelTag, true);
    }
}
