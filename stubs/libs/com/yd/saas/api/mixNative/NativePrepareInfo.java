// Stand-in for the YD SaaS ad SDK (com.yd.saas): the views a native ad listens on.
package com.yd.saas.api.mixNative;

import android.app.Activity;
import android.view.View;

public class NativePrepareInfo {
    private Activity activity;
    private View closeView;
    private View ctaView;
    private View clickView;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public void setCtaView(View ctaView) {
        this.ctaView = ctaView;
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }
}
