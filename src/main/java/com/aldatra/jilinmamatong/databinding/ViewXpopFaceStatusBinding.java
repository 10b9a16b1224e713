/*
 * Binds the view_xpop_face_status layout to typed fields. inflate builds the view tree and passes
 * it to bind, which finds a button, a close image button, a status image and two status text
 * views, and stores them beside the LinearLayout root. Callers show getRoot and drive the status
 * icon, texts and buttons through the public fields.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ViewXpopFaceStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnFaceStatus;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final ImageView ivFaceStatus;

  @NonNull
  public final TextView tvFaceStatus;

  @NonNull
  public final TextView tvFaceStatusDetail;

  private ViewXpopFaceStatusBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnFaceStatus, @NonNull ImageButton ivClose,
      @NonNull ImageView ivFaceStatus, @NonNull TextView tvFaceStatus,
      @NonNull TextView tvFaceStatusDetail) {
    this.rootView = rootView;
    this.btnFaceStatus = btnFaceStatus;
    this.ivClose = ivClose;
    this.ivFaceStatus = ivFaceStatus;
    this.tvFaceStatus = tvFaceStatus;
    this.tvFaceStatusDetail = tvFaceStatusDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewXpopFaceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewXpopFaceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only shapes the layout parameters. When attachToParent
    // is true the root is added here, and a null parent would then throw.
    View root = inflater.inflate(R.layout.view_xpop_face_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewXpopFaceStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so breaking out at any null leaves id pointing at the
    // missing view. Lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.btn_face_status;
      AppCompatButton btnFaceStatus = rootView.findViewById(id);
      if (btnFaceStatus == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageButton ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_face_status;
      ImageView ivFaceStatus = rootView.findViewById(id);
      if (ivFaceStatus == null) {
        break missingId;
      }

      id = R.id.tv_face_status;
      TextView tvFaceStatus = rootView.findViewById(id);
      if (tvFaceStatus == null) {
        break missingId;
      }

      id = R.id.tv_face_status_detail;
      TextView tvFaceStatusDetail = rootView.findViewById(id);
      if (tvFaceStatusDetail == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is another view type fails
      // with a ClassCastException rather than the missing-id message.
      return new ViewXpopFaceStatusBinding((LinearLayout) rootView, btnFaceStatus, ivClose,
          ivFaceStatus, tvFaceStatus, tvFaceStatusDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
