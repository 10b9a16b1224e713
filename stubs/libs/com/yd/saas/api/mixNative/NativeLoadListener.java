// Stand-in for the YD SaaS ad SDK (com.yd.saas): the answer to a mixed native ad request.
package com.yd.saas.api.mixNative;

import com.yd.saas.config.exception.YdError;

public interface NativeLoadListener {
    void onNativeAdLoaded(NativeAd nativeAd);

    void onAdFailed(YdError error);
}
