// Stand-in for the FF ad SDK (com.dordevel.ffadsdk): splash ad callbacks.
package com.dordevel.ffadsdk.AdViews.Splash;

public interface FFSplashAdListener {

    void onAdDisplay();

    void onAdClose();

    void onAdClick();

    void onAdFailed(String msg);
}
