/*
 * Contract for location lookup: getLocation sends location fixes or error codes to a listener, and
 * stop and destroy take the same context.
 */
package com.belvabex.zq.adapter;

import android.content.Context;
import android.location.Location;

import com.alibaba.fastjson.JSONObject;

public interface IWXGeoAdapter {

    void getLocation(Context context, JSONObject options, boolean needTicker, WXGeoListener listener);

    void stop(Context context);

    void destroy(Context context);

    interface WXGeoListener {
        void onLocationChanged(Location location);

        void onError(int code, String reason);
    }
}
