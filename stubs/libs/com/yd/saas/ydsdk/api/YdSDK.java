// Stand-in for the YD SaaS ad SDK (com.yd.saas): every mixed native ad request answers "no ad",
// on the main thread, without contacting any ad service.
package com.yd.saas.ydsdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.config.exception.YdError;

public class YdSDK {

    public static void loadMixNative(Context context, AdParams params, final NativeLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new YdError(YdError.NO_AD, "no ad"));
            }
        });
    }
}
