/*
 * Wraps the view_home_horn layout and exposes its TextSwitcher, tv_auto_horn, beneath a
 * LinearLayout root. The inflate overloads feed the new view to bind. bind looks up that one child
 * and either returns the binding or throws a NullPointerException with the ID's resource name.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ViewHomeHornBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextSwitcher, found under the root by the tv_auto_horn ID; it is never null after bind.
   */
  @NonNull
  public final TextSwitcher tvAutoHorn;

  private ViewHomeHornBinding(@NonNull LinearLayout rootView,
      @NonNull TextSwitcher tvAutoHorn) {
    this.rootView = rootView;
    this.tvAutoHorn = tvAutoHorn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeHornBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false for attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeHornBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives this layout's own root, then adds it to parent if
    // asked; this requires a non-null parent.
    View root = inflater.inflate(R.layout.view_home_horn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeHornBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set, and the error path reports
    // tv_auto_horn.
    missingId: {
      id = R.id.tv_auto_horn;
      TextSwitcher tvAutoHorn = rootView.findViewById(id);
      if (tvAutoHorn == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout root to be one; otherwise a ClassCastException
      // is thrown.
      return new ViewHomeHornBinding((LinearLayout) rootView, tvAutoHorn);
    }
    // Converts the failing numeric ID into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
