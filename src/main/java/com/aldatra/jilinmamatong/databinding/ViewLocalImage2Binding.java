/*
 * Wraps the view_local_image2 layout and exposes a single ImageView, iv_adimage, under a
 * LinearLayout root. The ImageView ID and the bind logic match ViewLocalImageBinding; only the
 * inflated layout differs. bind either returns a binding with a non-null ImageView or throws,
 * naming the missing ID.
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

public final class ViewLocalImage2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdimage;

  private ViewLocalImage2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAdimage) {
    this.rootView = rootView;
    this.ivAdimage = ivAdimage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocalImage2Binding inflate(@NonNull LayoutInflater inflater) {
    // The shortest form: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocalImage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is this layout's root. It is added to parent
    // afterwards only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_local_image2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocalImage2Binding bind(@NonNull View rootView) {
    int id;
    // If iv_adimage is not found under the root, control leaves this block with id set to it, and
    // the error path runs.
    missingId: {
      id = R.id.iv_adimage;
      ImageView ivAdimage = rootView.findViewById(id);
      if (ivAdimage == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new ViewLocalImage2Binding((LinearLayout) rootView, ivAdimage);
    }
    // Builds the message from the full resource name of iv_adimage, the only ID that can fail
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
