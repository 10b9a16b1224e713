// Stand-in for the WindMill (ToBid) ad mediation SDK: the app's layout for a self-rendered ad.
package com.windmill.sdk.natives;

import android.content.Context;
import android.view.View;

public interface WMNativeAdRender {
    View createView(Context context, int adPatternType);

    void renderAdView(View view, WMNativeAdData adData);
}
