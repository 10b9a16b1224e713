// Stand-in for the Panda ad SDK (com.lanmevik.media): splash ad callbacks.
package com.lanmevik.media.listener;

public interface PandaSplashListener {

    void onSplashDisplay();

    void onSplashClose();

    void onSplashClick();

    void onSplashFailed(String errorCode);
}
