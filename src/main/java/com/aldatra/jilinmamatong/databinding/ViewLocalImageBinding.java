/*
 * Wraps the view_local_image layout: a LinearLayout root holding one ImageView with ID iv_adimage.
 * Both inflate overloads route the new view through bind. bind finds the image or throws a
 * NullPointerException carrying the ID's resource name.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ViewLocalImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdimage;

  /**
   * Private constructor; bind is the only path in, and it has already confirmed the ImageView
   * exists.
   */
  private ViewLocalImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdimage) {
    this.rootView = rootView;
    this.ivAdimage = ivAdimage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocalImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the view is left detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching so the layout's own root reaches bind. The addView that
    // follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_local_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocalImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A miss on iv_adimage breaks to the error path with id still holding that ID.
      id = R.id.iv_adimage;
      ImageView ivAdimage = rootView.findViewById(id);
      if (ivAdimage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ViewLocalImageBinding((LinearLayout) rootView, ivAdimage);
    }
    // Resolves the ID to its name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
