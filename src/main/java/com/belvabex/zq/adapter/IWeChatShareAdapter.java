/*
 * Contract for sharing a web page to WeChat with a title, a description and a thumbnail, using an
 * app id and secret given to initConfig; results come back as JSON on a listener.
 */
package com.belvabex.zq.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;

public interface IWeChatShareAdapter {

    void initConfig(String wxAppid, String wxAppSecret);

    void shareWebToWeChat(Context context, String imageUrl, String title, String description, Bitmap thumb, int shareType, IWeChatShareListener listener);

    interface IWeChatShareListener {
        void onSuccess(JSONObject data);

        void onFail(JSONObject err);
    }
}
