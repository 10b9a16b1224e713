// Stand-in for the iFLYTEK ad SDK (com.shu.priory): a splash ad that always answers "no ad",
// on the main thread, without contacting any ad service.
package com.shu.priory;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.shu.priory.config.AdError;
import com.shu.priory.listener.IFLYSplashListener;

public class IFLYSplashAd {
    private final IFLYSplashListener listener;

    public IFLYSplashAd(Activity activity, String adUnitId, IFLYSplashListener listener) {
        this.listener = listener;
    }

    /** Ad settings (count-down, floor price, ...); nothing is served, so they change nothing. */
    public void setParameter(String key, Object value) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new AdError(AdError.NO_AD, "no ad"));
            }
        });
    }

    /** Nothing was loaded, so nothing is shown. */
    public void showAd(ViewGroup container) {
    }

    public void destroy() {
    }
}
