// Stand-in for the Panda ad SDK (com.lanmevik.media): splash ads; every request answers "no ad".
package com.lanmevik.media.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.lanmevik.media.NoAd;
import com.lanmevik.media.listener.PandaSplashListener;

public class PandaSplashManager {

    public PandaSplashManager(Activity activity) {
    }

    public void requestSplashAd(Activity activity, ViewGroup container, String adId, final PandaSplashListener listener) {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashFailed(NoAd.MESSAGE);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
