/*
 * Wraps the activity_realname_cer layout and keeps direct references to its submit button, check
 * box, two image views, their two FrameLayout containers and the agreement text view. Both inflate
 * overloads end in bind, and bind can also be called on an existing view tree. bind resolves every
 * child by id once and only then calls the private constructor, so every public field is non-null
 * in any instance.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ActivityRealnameCerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView ivPhoto1;

  @NonNull
  public final ImageView ivPhoto2;

  @NonNull
  public final FrameLayout layoutPhoto1;

  @NonNull
  public final FrameLayout layoutPhoto2;

  @NonNull
  public final TextView tvAgreement;

  private ActivityRealnameCerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull CheckBox checkBox, @NonNull ImageView ivPhoto1,
      @NonNull ImageView ivPhoto2, @NonNull FrameLayout layoutPhoto1,
      @NonNull FrameLayout layoutPhoto2, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.checkBox = checkBox;
    this.ivPhoto1 = ivPhoto1;
    this.ivPhoto2 = ivPhoto2;
    this.layoutPhoto1 = layoutPhoto1;
    this.layoutPhoto2 = layoutPhoto2;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealnameCerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent LayoutParams are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealnameCerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than the parent,
    // which bind needs. Attaching happens by hand below, and it needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_realname_cer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealnameCerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_submit;
      AppCompatButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_photo1;
      ImageView ivPhoto1 = rootView.findViewById(id);
      if (ivPhoto1 == null) {
        break missingId;
      }

      id = R.id.iv_photo2;
      ImageView ivPhoto2 = rootView.findViewById(id);
      if (ivPhoto2 == null) {
        break missingId;
      }

      id = R.id.layout_photo1;
      FrameLayout layoutPhoto1 = rootView.findViewById(id);
      if (layoutPhoto1 == null) {
        break missingId;
      }

      id = R.id.layout_photo2;
      FrameLayout layoutPhoto2 = rootView.findViewById(id);
      if (layoutPhoto2 == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      // The cast assumes the top-level element is a LinearLayout. A root of another class throws
      // ClassCastException here instead of the missing-view message.
      return new ActivityRealnameCerBinding((LinearLayout) rootView, btnSubmit, checkBox, ivPhoto1,
          ivPhoto2, layoutPhoto1, layoutPhoto2, tvAgreement);
    }
    // Here id still holds the last id tried. For a tree that has btn_submit but not check_box, the
    // message ends with the resource name of check_box, in the package:id/check_box form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
