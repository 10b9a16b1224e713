// Stand-in for the FF ad SDK (com.dordevel.ffadsdk): splash ads; every request answers "no ad".
package com.dordevel.ffadsdk.AdViews.Splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

public class FFSplashManager {

    public static final String NO_AD = "no ad";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public FFSplashManager(Context context) {
    }

    /**
     * No ad is ever shown: onAdFailed("no ad") arrives on the main thread after the caller returns,
     * as a network reply would, and the container stays empty.
     */
    public void requestAd(Activity activity, String appId, String slotId, ViewGroup container,
                          final FFSplashAdListener listener, boolean canSkip) {
        FFAdLogger.i("FFSplashManager.requestAd " + slotId + ": " + NO_AD);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(NO_AD);
            }
        });
    }

    /** Click type of the last clicked ad; there is never one, so 0. */
    public int getClickType() {
        return 0;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }
}
