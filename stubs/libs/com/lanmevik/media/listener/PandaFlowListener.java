// Stand-in for the Panda ad SDK (com.lanmevik.media): feed ad callbacks. The newer app implements
// the first group, the older app the second, so every method has an empty default.
package com.lanmevik.media.listener;

import android.view.View;

public interface PandaFlowListener {

    default void onAdLoaded(View adView) {
    }

    // callbacks of requestFlowAd(Activity, String, int, int, PandaFlowListener)
    default void onAdRenderSuccess() {
    }

    default void onAdError(String errorMsg) {
    }

    default void onAdClicked() {
    }

    default void onAdExposed() {
    }

    default void onAdClose() {
    }

    // callbacks of requestFlowAd(Activity, String, PandaFlowListener)
    default void onAdFailedLoaded(String errorMsg) {
    }

    default void onAdRenderSuccess(View adView) {
    }

    default void onAdExposure(View adView) {
    }

    default void onAdClose(View adView) {
    }

    default void onAdClick(View adView) {
    }
}
