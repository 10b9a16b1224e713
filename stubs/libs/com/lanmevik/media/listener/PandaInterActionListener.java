// Stand-in for the Panda ad SDK (com.lanmevik.media): interstitial ad callbacks.
package com.lanmevik.media.listener;

public interface PandaInterActionListener {

    void onFailed(String reason);

    void onAdClosed();

    void onAdClicked();

    void onAdShow();

    void onRenderSuccess();
}
