// Stand-in for the YD SaaS ad SDK (com.yd.saas): a loaded mixed native ad (never made by the
// stand-in, which serves no ads).
package com.yd.saas.api.mixNative;

import android.view.View;

public interface NativeAd {
    int getECPM();

    void destroy();

    boolean isNativeExpress();

    NativeAdMaterial getAdMaterial();

    void renderAdContainer(NativeAdView adView, View view);

    void prepare(NativePrepareInfo info);

    void setNativeEventListener(NativeEventListener listener);
}
