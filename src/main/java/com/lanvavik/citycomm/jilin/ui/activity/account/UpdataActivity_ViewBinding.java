/*
 * Binds UpdataActivity's title bar field from the title_common view and nulls it on unbind.
 * Binding fails if that view is absent or is not a CommonTitleBar.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

public class UpdataActivity_ViewBinding implements Unbinder {
  private UpdataActivity target;

  @UiThread
  public UpdataActivity_ViewBinding(UpdataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdataActivity_ViewBinding(UpdataActivity target, View source) {
    this.target = target;

    target.mCommon = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'mCommon'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdataActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommon = null;
  }
}
