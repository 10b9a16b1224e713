/*
 * Binds an image, an inner LinearLayout and a text view from the R.layout.adapter_home_button_big
 * layout under a LinearLayout root. bind, reached directly or through either inflate overload,
 * resolves iv_button_image, layout_home_btn and tv_button_name in that order. It calls the private
 * constructor only when all three exist, and otherwise throws a NullPointerException with the
 * first missing id.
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

public final class AdapterHomeButtonBigBinding implements ViewBinding {
  /**
   * Outer root from getRoot. It is distinct from layoutHomeBtn, which is a LinearLayout found
   * inside it by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivButtonImage;

  @NonNull
  public final LinearLayout layoutHomeBtn;

  @NonNull
  public final TextView tvButtonName;

  /**
   * Private, so only bind constructs instances, with three non-null views.
   */
  private AdapterHomeButtonBigBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivButtonImage, @NonNull LinearLayout layoutHomeBtn,
      @NonNull TextView tvButtonName) {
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
  public static AdapterHomeButtonBigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeButtonBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this inflate differs from AdapterHomeButtonBinding, which looks up the same three ids
    // in R.layout.adapter_home_button. Each layout must keep all three ids, or its binding throws.
    View root = inflater.inflate(R.layout.adapter_home_button_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeButtonBigBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id so it can be reported.
    int id;
    // The id is stored before each lookup. A miss on layout_home_btn, for example, leaves id at
    // R.id.layout_home_btn and skips tv_button_name.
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

      return new AdapterHomeButtonBigBinding((LinearLayout) rootView, ivButtonImage, layoutHomeBtn,
          tvButtonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
