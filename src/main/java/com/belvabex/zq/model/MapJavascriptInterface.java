package com.belvabex.zq.model;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;

import org.apache.weex.utils.WXLogUtils;

/**
 * The map page's bridge ("injectedObject"): the page reports each reverse-geocoding result as JSON
 * (PositionResult), and the listener gets it on the main thread.
 */
public class MapJavascriptInterface {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnUpdatePositionListener listener;

    public MapJavascriptInterface() {
    }

    public void setOnUpdatePositionListener(OnUpdatePositionListener listener) {
        this.listener = listener;
    }

    /** Called by the page; an unreadable or empty result is logged and dropped. */
    @JavascriptInterface
    public void updatePosition(String json) {
        final PositionResult result;
        try {
            result = JSON.parseObject(json, PositionResult.class);
        } catch (RuntimeException e) {
            WXLogUtils.e("mpweex", "map position unreadable: " + e.getMessage());
            return;
        }
        if (result == null || result.getRegeocode() == null || result.getRegeocode().getPois() == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdatePosition(result);
                }
            }
        });
    }

    public interface OnUpdatePositionListener {
        void onUpdatePosition(PositionResult positionResult);
    }
}
