// Stand-in for the FF ad SDK's logger (com.dordevel.ffadsdk.Common.Util.FFAdLogger): writes to
// Android's log.
package com.dordevel.ffadsdk.Common.Util;

import android.util.Log;

public class FFAdLogger {
    private static final String TAG = "FFAdSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
