/*
 * Starts a UnionPay payment through UPPayAssistEx, using the "tn" value read from the given JSON,
 * and queries secure-element pay info. startPay reports its outcome as a status string instead of
 * throwing. getSeType passes the asynchronous query result on to a listener supplied by the
 * caller.
 */
package com.belvabex.unionpay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.adapter.IUnionPayAdapter;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

public class UnionPayAdapter implements IUnionPayAdapter {


    @Override
    public String startPay(Context context, JSONObject params, String seType) {
        try {
            String tn = params.getString("tn");
            // A non-empty seType selects the secure-element payment call; a null or empty seType
            // falls back to the plain payment call.
            if (!TextUtils.isEmpty(seType)) {
                UPPayAssistEx.startSEPay(context, null, null, tn, "00", seType);
            } else {
                UPPayAssistEx.startPay(context, null, null, tn, "00");
            }
            return "success";
        } catch (Exception e) {
            return "start pay error";
        }
    }

    @Override
    public void getSeType(Context context, final IUnionPayListener listener) {
        UPPayAssistEx.getSEPayInfo(context, new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String info, String seType, int result, Bundle extraInfo) {
                if (null != listener) {
                    listener.onResult(info, seType, result, extraInfo);
                }
            }

            @Override
            public void onError(String methodName, String className, String errCode, String errDesc) {
                if (null != listener) {
                    // Errors are passed on as an empty result (null info and seType, result 0,
                    // null extras), so the error code and description are dropped.
                    listener.onResult(null, null, 0, null);
                }
            }
        });
    }
}
