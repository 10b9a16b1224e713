/*
 * Sets FragmentCommon's textView from the root view it is given and nulls the field on unbind.
 * There is only the two-argument constructor, so the caller must pass the fragment's own view.
 */
package com.lanvavik.citycomm.jilin.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

public class FragmentCommon_ViewBinding implements Unbinder {
  private FragmentCommon target;

  @UiThread
  public FragmentCommon_ViewBinding(FragmentCommon target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if textView is missing or is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCommon target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
