/*
 * Presenter for the recharge waiting step, offering three queries: an order-id query, an AliOrder
 * query and an account query. Each send method hands its parameters to the inherited sendOkhttp
 * with its own tag (1, 2 or 3) and false as the third argument. The overridden success and failure
 * hooks switch on that tag to call the matching view method. Success passes the raw BaseData, and
 * failure passes only the response code and description. All view calls are skipped once
 * detachView has cleared mView.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.RechargeWaitingContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class RechargeWaitingImpl extends BasePresenterImpl implements RechargeWaitingContract.Presenter {

    private Context mContext;
    private RechargeWaitingContract.View mView;

    /**
     * Tags begin at 1 here and 0 is not used, so a reply tagged 0 falls through both switches
     * without reaching the view.
     */
    private final int OrdidQueryTag = 1;
    private final int AliOrderQueryTag = 2;
    private final int AccountQueryTag = 3;

    @Override
    protected void onHttpError(String type, String msg) {
        super.onHttpError(type, msg);
        if (mView != null) {
            mView.showError(type, msg);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData, int type) {
        // The base hook runs first for every tag, including tags this switch does not list.
        super.getHttpDataSuccessType(baseData, type);
        switch (type) {
            case OrdidQueryTag:
                if (mView != null) {
                    mView.sendOrdidQuerySuccess(baseData);
                }
                break;
            case AliOrderQueryTag:
                if (mView != null) {
                    mView.sendAliOrderQuerySuccess(baseData);
                }
                break;
            case AccountQueryTag:
                if (mView != null) {
                    mView.sendAccountQuerySuccess(baseData);
                }
                break;
        }
    }

    @Override
    protected void getHttpDataFaildType(ResCommonBean resCommonBean, int type) {
        // Each failure case forwards responsecode and responsedesc from the parsed bean, in that
        // order.
        super.getHttpDataFaildType(resCommonBean, type);
        switch (type) {
            case OrdidQueryTag:
                if (mView != null) {
                    mView.sendOrdidQueryFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                }
                break;
            case AliOrderQueryTag:
                if (mView != null) {
                    mView.sendAliOrderQueryFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                }
                break;
            case AccountQueryTag:
                if (mView != null) {
                    mView.sendAccountQueryFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                }
                break;
        }
    }

    @Override
    public void attachView(RechargeWaitingContract.View view) {
        this.mView = view;
    }

    @Override
    public void attachContext(Context context) {
        this.mContext = context;
        if (mDialog == null) {
            // Built from the argument rather than mContext; at this point the two hold the same
            // value.
            mDialog = new HttpProgressDialog(context, mSubscription);
        }
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void sendAccountQuery(HashMap<String, String> parames) {
        // All three query methods pass false as the third argument and differ only in their tag.
        sendOkhttp(parames, AccountQueryTag, false);
    }

    @Override
    public void sendOrdidQuery(HashMap<String, String> parames) {
        sendOkhttp(parames, OrdidQueryTag, false);
    }

    @Override
    public void sendAliOrderQuery(HashMap<String, String> parames) {
        sendOkhttp(parames, AliOrderQueryTag, false);
    }
}
