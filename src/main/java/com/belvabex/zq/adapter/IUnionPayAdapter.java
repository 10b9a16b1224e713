/*
 * Contract for starting a UnionPay payment, optionally with a secure-element type, and for
 * querying that type asynchronously through a listener.
 */
package com.belvabex.zq.adapter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

public interface IUnionPayAdapter {
    String startPay(Context context, JSONObject data, String seType);

    void getSeType(Context context, IUnionPayListener listener);

    interface IUnionPayListener {
        void onResult(String info, String seType, int result, Bundle extraInfo);
    }
}
