/*
 * Presenter for transaction records that issues recharge and consumption history queries.
 * sendRechargeQuery and sendConsumptionQuery pass their parameters to the inherited sendOkhttp
 * with tags 0 and 1 and false as the third argument. The overridden success and failure hooks map
 * those tags back to getRechargeQuerySuccess or getConsumptionQuerySuccess on success, and to
 * getRechargeQueryFaild or geConsumptionQueryFaild on failure. Callbacks reach the view only while
 * it is attached.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.TransactionRecordContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class TransactionRecordPresenterImpl extends BasePresenterImpl implements TransactionRecordContract.Presenter {

    private Context mContext;
    private TransactionRecordContract.View mView;

    /**
     * Both values serve as case labels in the two switches below, so they must differ; a duplicate
     * would fail to compile.
     */
    private final int RechargeQueryTag = 0;
    private final int ConsunptionQueryTag = 1;

    @Override
    protected void onHttpError(String type, String msg) {
        super.onHttpError(type, msg);
        if (mView != null) {
            mView.showError(type, msg);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData, int type) {
        // The base hook runs first. A tag other than 0 or 1 then matches no case and reaches no
        // view method.
        super.getHttpDataSuccessType(baseData, type);
        switch (type) {
            case RechargeQueryTag:
                if (mView != null) {
                    mView.getRechargeQuerySuccess(baseData);
                }
                break;
            case ConsunptionQueryTag:
                if (mView != null) {
                    mView.getConsumptionQuerySuccess(baseData);
                }
                break;
        }
    }

    @Override
    protected void getHttpDataFaildType(ResCommonBean resCommonBean, int type) {
        super.getHttpDataFaildType(resCommonBean, type);
        // Failure forwards only the code and description fields of the parsed bean.
        switch (type) {
            case RechargeQueryTag:
                if (mView != null) {
                    mView.getRechargeQueryFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                }
                break;
            case ConsunptionQueryTag:
                if (mView != null) {
                    mView.geConsumptionQueryFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                }
                break;
        }
    }

    @Override
    public void attachView(TransactionRecordContract.View view) {
        mView = view;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        // Only the first attach builds the dialog, and later calls reuse it.
        if (mDialog == null) {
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
    public void sendRechargeQuery(HashMap<String, String> params) {
        // Both queries pass false, so they share everything except the tag.
        sendOkhttp(params, RechargeQueryTag, false);
    }

    @Override
    public void sendConsumptionQuery(HashMap<String, String> params) {
        sendOkhttp(params, ConsunptionQueryTag, false);
    }
}
