/*
 * Presenter for an order list screen that sends one request, an Alipay result query, and passes
 * its outcome to the attached view. getAlipayResult hands the caller's parameters to the inherited
 * sendOkhttp with tag 3. The overridden success and failure hooks switch on that tag and forward
 * the result to the view. The view is held between attachView and detachView, and every callback
 * checks it for null, so a response that arrives after detach is dropped.
 */
package com.lanvavik.citycomm.jilin.presenter;

import android.content.Context;

import com.lanvavik.citycomm.jilin.base.BasePresenterImpl;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.ResCommonBean;
import com.lanvavik.citycomm.jilin.contract.OrderListContract;
import com.lanvavik.citycomm.jilin.utils.HttpProgressDialog;

import java.util.HashMap;

public class OrderListPresenterImpl extends BasePresenterImpl implements OrderListContract.Presenter {

    private OrderListContract.View mView;
    private Context mContext;

    /**
     * Pairs the request with its response. A tag that reaches the two hooks below without matching
     * a case is ignored.
     */
    private final int AlipayResultTag = 3;

    @Override
    protected void onHttpError(String type, String msg) {
        // The base handler runs first. The view, if still attached, then gets the same type and
        // message.
        super.onHttpError(type, msg);
        if (mView != null) {
            mView.showError(type, msg);
        }
    }

    @Override
    protected void getHttpDataSuccessType(BaseData baseData, int type) {
        super.getHttpDataSuccessType(baseData, type);
        switch (type) {
            case AlipayResultTag:
                if (mView != null) {
                    mView.getAlipayResultSuccess(baseData);
                }
                break;
        }
    }

    @Override
    protected void getHttpDataFaildType(ResCommonBean resCommonBean, int type) {
        super.getHttpDataFaildType(resCommonBean, type);
        switch (type) {
            case AlipayResultTag:
                if (mView != null) {
                    // On failure the view gets only the responsecode and responsedesc fields, not
                    // the whole bean.
                    mView.getAlipayResultFaild(resCommonBean.responsecode, resCommonBean.responsedesc);
                }
                break;
        }
    }

    @Override
    public void attachView(OrderListContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void attachContext(Context context) {
        mContext = context;
        // Only the first call builds the dialog, so a later context does not replace the one it
        // was built with.
        if (mDialog == null) {
            mDialog = new HttpProgressDialog(mContext, mSubscription);
        }
    }

    @Override
    public BaseView getView() {
        return mView;
    }

    @Override
    public void getAlipayResult(HashMap<String, String> params) {
        // Passes true as the third argument. The reply comes back through getHttpDataSuccessType
        // or getHttpDataFaildType under tag 3.
        sendOkhttp(params, AlipayResultTag, true);
    }
}
