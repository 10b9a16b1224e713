/*
 * Wraps the list_empty_view3 layout, whose FrameLayout root has no child views bound by ID. Both
 * inflate overloads go through bind, which checks the argument for null and casts it.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ListEmptyView3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ListEmptyView3Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEmptyView3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEmptyView3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the next lines do, and they need a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.list_empty_view3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEmptyView3Binding bind(@NonNull View rootView) {
    // There are no child lookups, so a null view would otherwise reach the constructor; this check
    // throws first with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a FrameLayout.
    return new ListEmptyView3Binding((FrameLayout) rootView);
  }
}
