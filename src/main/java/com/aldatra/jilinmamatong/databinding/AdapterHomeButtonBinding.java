/*
 * Binds iv_button_image, layout_home_btn and tv_button_name from the R.layout.adapter_home_button
 * layout under a LinearLayout root. Either inflate overload builds the tree and passes it to bind.
 * bind finds the three ids in order, builds the instance when all are present, and otherwise
 * throws a NullPointerException that names the first missing id.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class AdapterHomeButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivButtonImage;

  @NonNull
  public final LinearLayout layoutHomeBtn;

  @NonNull
  public final TextView tvButtonName;

  /**
   * Private, so bind is the only caller, and all three views have already passed their null
   * checks.
   */
  private AdapterHomeButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivButtonImage,
      @NonNull LinearLayout layoutHomeBtn, @NonNull TextView tvButtonName) {
    this.rootView = rootView;
    this.ivButtonImage = ivButtonImage;
    this.layoutHomeBtn = layoutHomeBtn;
    this.tvButtonName = tvButtonName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the item root rather than the parent.
    // attachToParent then adds it by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_home_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id so it can be reported.
    int id;
    // Search stops at the first null. If iv_button_image is absent, neither later id is searched,
    // and the message names R.id.iv_button_image.
    missingId: {
      id = R.id.iv_button_image;
      ImageView ivButtonImage = rootView.findViewById(id);
      if (ivButtonImage == null) {
        break missingId;
      }

      id = R.id.layout_home_btn;
      LinearLayout layoutHomeBtn = rootView.findViewById(id);
      if (layoutHomeBtn == null) {
        break missingId;
      }

      id = R.id.tv_button_name;
      TextView tvButtonName = rootView.findViewById(id);
      if (tvButtonName == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayout; any other type throws a
      // ClassCastException here.
      return new AdapterHomeButtonBinding((LinearLayout) rootView, ivButtonImage, layoutHomeBtn,
          tvButtonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
