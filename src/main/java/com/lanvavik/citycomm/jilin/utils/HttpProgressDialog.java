/*
 * Wraps one ProgressDialog, built on first use, together with the subscription of the current
 * request. The dialog is created on the first showProgressDialog call and reused afterwards.
 * Cancelling it with back unsubscribes whatever subscription is stored at that moment, so
 * setSubscription can switch requests between shows.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import rx.Subscription;

/**
 * 网络请求时的等待框。按返回键取消时一并取消交给它的请求。
 */
public class HttpProgressDialog {

    private final Context mContext;
    private Subscription mSubscription;
    private ProgressDialog mDialog;

    public HttpProgressDialog(Context context) {
        this(context, null);
    }

    public HttpProgressDialog(Context context, Subscription subscription) {
        mContext = context;
        mSubscription = subscription;
    }

    /**
     * 当前请求（取消等待框时取消它）
     */
    public void setSubscription(Subscription subscription) {
        mSubscription = subscription;
    }

    public void showProgressDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("加载中...");
            // Outside taps do nothing, but the dialog stays cancelable, so back still cancels it
            // and triggers the listener below.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Reads the field at cancel time rather than at creation, and unSubscribe
                    // accepts null.
                    SubscribeUtils.unSubscribe(mSubscription);
                }
            });
        }
        // Prevents a second show of a dialog that is already visible.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Before the first show mDialog is null, and the call does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
