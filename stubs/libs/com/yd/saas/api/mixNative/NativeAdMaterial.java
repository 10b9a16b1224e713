// Stand-in for the YD SaaS ad SDK (com.yd.saas): the texts and pictures of a native ad.
package com.yd.saas.api.mixNative;

import android.graphics.Bitmap;

import java.util.List;

public interface NativeAdMaterial {
    int getAdType();

    String getCallToAction();

    String getTitle();

    String getDescription();

    Bitmap getAdLogo();

    String getIconUrl();

    String getMainImageUrl();

    List<String> getImageUrlList();
}
