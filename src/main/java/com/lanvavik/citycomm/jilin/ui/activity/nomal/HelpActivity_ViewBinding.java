/*
 * Binds HelpActivity's web-view container, progress bar, title text and call row into the
 * activity's fields by id, and unbind clears them, throwing IllegalStateException if it is called
 * a second time.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.mLin = Utils.findRequiredViewAsType(source, R.id.act_webview_lin, "field 'mLin'", LinearLayout.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.act_webview_progressBar, "field 'mBar'", ProgressBar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.common_title_name, "field 'mTitle'", TextView.class);
    target.toCall = Utils.findRequiredViewAsType(source, R.id.toCall, "field 'toCall'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // Guards against a second unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLin = null;
    target.mBar = null;
    target.mTitle = null;
    target.toCall = null;
  }
}
