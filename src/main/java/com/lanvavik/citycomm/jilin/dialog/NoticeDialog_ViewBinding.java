/*
 * Assigns NoticeDialog's view fields in its constructor and clears them in unbind. The
 * one-argument form searches the dialog window's decor view, so the dialog's content must already
 * be set when it runs.
 */
package com.lanvavik.citycomm.jilin.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

/**
 * Assigns NoticeDialog's three views from dialog_payordnotice (the layout it shares with
 * MessageDialogActivity); NoticeDialog sets the btn_know click listener itself.
 */
public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  @UiThread
  public NoticeDialog_ViewBinding(NoticeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDialog_ViewBinding(NoticeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and names
    // the field in the error message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleView'", TextView.class);
    target.mConstant = Utils.findRequiredViewAsType(source, R.id.tv_constant, "field 'mConstant'", TextView.class);
    target.mKnowView = Utils.findRequiredViewAsType(source, R.id.btn_know, "field 'mKnowView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mConstant = null;
    target.mKnowView = null;
  }
}
