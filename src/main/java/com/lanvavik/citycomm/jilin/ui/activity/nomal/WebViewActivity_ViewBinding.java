/*
 * Binds three views of WebViewActivity into its fields and clears them again. The constructors
 * look up the linear layout, progress bar and title by id under a source view. unbind nulls those
 * fields and drops the target.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

/**
 * WebViewActivity 的视图绑定
 */
public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // With no source given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or has another type, and the quoted
        // field name goes into that error message.
        target.mLin = Utils.findRequiredViewAsType(source, R.id.act_webview_lin, "field 'mLin'", LinearLayout.class);
        target.mBar = Utils.findRequiredViewAsType(source, R.id.act_webview_progressBar, "field 'mBar'", ProgressBar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.common_title_name, "field 'mTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLin = null;
        target.mBar = null;
        target.mTitle = null;
    }
}
