/*
 * Presenter for a recharge list screen with a single query. sendQueryMsg forwards the caller's
 * parameters to the inherited sendOkhttp under tag 0. The overridden success and failure hooks
 * turn that tag back into sendQueryMsgSuccess or sendQueryMsgFaild on the view. The view is held
 * from attachView until detachView, and each callback is skipped while it is null.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.RechargeListContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class RechanrgeListPresenterImpl extends BasePresenterImpl implements RechargeListContract.Presenter {

    private Context mContext;
    private RechargeListContract.View mView;

    /**
     * Tag 0 is the only case handled. A reply with any other tag still reaches the base hooks but
     * nothing in the view.
     */
    private final int QueryMsgTag = 0;

    @Override
    protected void onHttpError(String type, String msg) {
        super.onHttpError(type, msg);
        if (mView != null) {
            mView.showError(type, msg);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData, int type) {
        // The base hook runs before the tag is checked, for every reply.
        super.getHttpDataSuccessType(baseData, type);
        switch (type) {
            case QueryMsgTag:
                if (mView != null) {
                    mView.sendQueryMsgSuccess(baseData);
                }
                break;
        }
    }

    @Override
    protected void getHttpDataFaildType(ResCommonBean resCommonBean, int type) {
        super.getHttpDataFaildType(resCommonBean, type);
        switch (type) {
            case QueryMsgTag:
                if (mView != null) {
                    mView.sendQueryMsgFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                }
                break;
        }
    }

    @Override
    public void attachView(RechargeListContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        if (mDialog == null) {
            // Created once, so a second attachContext leaves the dialog tied to the first context.
            mDialog = new HttpProgressDialog(mContext, mSubscription);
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
    public void sendQueryMsg(HashMap<String, String> params) {
        // Passes false as the third argument, where the order list and certification presenters
        // pass true.
        sendOkhttp(params, QueryMsgTag, false);
    }
}
