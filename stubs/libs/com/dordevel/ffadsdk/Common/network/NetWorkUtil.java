// Stand-in for the FF ad SDK (com.dordevel.ffadsdk): network type check.
package com.dordevel.ffadsdk.Common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    /** true when connected, but not over WiFi (mobile data and the like). */
    public static boolean isNetworkNotOnWifiType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
    }
}
