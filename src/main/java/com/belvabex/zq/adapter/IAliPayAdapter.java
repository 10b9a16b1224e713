/*
 * Contract for starting an Alipay payment from JSON data, returning a String result.
 */
package com.belvabex.zq.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface IAliPayAdapter {
    String startPay(Context context, JSONObject data);
}
