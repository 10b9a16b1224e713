// Stand-in for the Panda ad SDK (com.lanmevik.media): feed ads; every request answers "no ad".
package com.lanmevik.media.flow;

import android.app.Activity;

import com.lanmevik.media.NoAd;
import com.lanmevik.media.listener.PandaFlowListener;

public class PandaFlowManager {

    public PandaFlowManager(Activity activity) {
    }

    /** width in dp, height in dp. */
    public void requestFlowAd(Activity activity, String adId, int width, int height, final PandaFlowListener listener) {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(NoAd.MESSAGE);
            }
        });
    }

    public void requestFlowAd(Activity activity, String adId, final PandaFlowListener listener) {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedLoaded(NoAd.MESSAGE);
            }
        });
    }

    public void destory() {
    }
}
