// Stand-in for the YD SaaS ad SDK (com.yd.saas): the frame a native ad is rendered in.
package com.yd.saas.api.mixNative;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
