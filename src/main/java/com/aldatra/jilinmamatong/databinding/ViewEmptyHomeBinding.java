/*
 * Wraps the view_empty_home layout, whose FrameLayout root is exposed both through getRoot and
 * through the public emptyHome field. bind does no child lookup. It checks the root for null and
 * stores the same object in both fields, so the two names refer to one view.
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

public final class ViewEmptyHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout instance as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout emptyHome;

  private ViewEmptyHomeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyHome) {
    this.rootView = rootView;
    this.emptyHome = emptyHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_empty_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyHomeBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException carrying the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Takes emptyHome to be the root itself rather than searching beneath it; the cast throws
    // ClassCastException if the root is not a FrameLayout.
    FrameLayout emptyHome = (FrameLayout) rootView;

    return new ViewEmptyHomeBinding((FrameLayout) rootView, emptyHome);
  }
}
