// Stand-in for the Panda ad SDK (com.lanmevik.media): interstitial ads; every request answers "no ad".
package com.lanmevik.media.interaction;

import android.app.Activity;

import com.lanmevik.media.NoAd;
import com.lanmevik.media.listener.PandaInterActionListener;

public class PandaInteractionManager {

    public void loadInteractionAd(Activity activity, String adId, final PandaInterActionListener listener) {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(NoAd.MESSAGE);
            }
        });
    }
}
