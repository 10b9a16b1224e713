// Stand-in for the YD SaaS ad SDK (com.yd.saas): events of a shown native ad.
package com.yd.saas.api.mixNative;

import com.yd.saas.config.exception.YdError;

public interface NativeEventListener {
    void onAdImpressed(NativeAdView adView);

    void onAdVideoStart(NativeAdView adView);

    void onAdVideoEnd(NativeAdView adView);

    void onAdVideoProgress(NativeAdView adView, long progress);

    void onAdClicked(NativeAdView adView);

    void onAdClose(NativeAdView adView);

    void onAdFailed(NativeAdView adView, YdError error);
}
