/*
 * Binds the fragment_qrcode layout's views to typed final fields: two image views, five layout_*
 * containers and several text views. inflate builds the layout and hands its root to bind, which
 * looks up eleven ids in a fixed order and constructs the object only when every one is present,
 * so all public fields are non-null. A missing id stops construction with a NullPointerException
 * naming it.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class FragmentQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * A FrameLayout, unlike the other layout_* fields here, which are LinearLayouts; bind's
   * assignment enforces that type.
   */
  @NonNull
  public final FrameLayout layoutError;

  @NonNull
  public final LinearLayout layoutQrcodeAd;

  @NonNull
  public final LinearLayout layoutRefresh;

  @NonNull
  public final LinearLayout layoutSelectType;

  @NonNull
  public final TextView tvChangeCode;

  @NonNull
  public final TextView tvCodeType;

  @NonNull
  public final TextView tvErrorMsg;

  /**
   * tv_refresh is a TextView here and layout_refresh is a separate LinearLayout; both ids must
   * exist in this layout.
   */
  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  private FragmentQrcodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrcode,
      @NonNull ImageView ivRefresh, @NonNull FrameLayout layoutError,
      @NonNull LinearLayout layoutQrcodeAd, @NonNull LinearLayout layoutRefresh,
      @NonNull LinearLayout layoutSelectType, @NonNull TextView tvChangeCode,
      @NonNull TextView tvCodeType, @NonNull TextView tvErrorMsg, @NonNull TextView tvRefresh,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivQrcode = ivQrcode;
    this.ivRefresh = ivRefresh;
    this.layoutError = layoutError;
    this.layoutQrcodeAd = layoutQrcodeAd;
    this.layoutRefresh = layoutRefresh;
    this.layoutSelectType = layoutSelectType;
    this.tvChangeCode = tvChangeCode;
    this.tvCodeType = tvCodeType;
    this.tvErrorMsg = tvErrorMsg;
    this.tvRefresh = tvRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, as addView is called on it; the parent is
    // also passed so the inflater can build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // iv_qrcode is looked up first, so when it is absent the error names it even if later views
      // are missing too.
      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.layout_error;
      FrameLayout layoutError = rootView.findViewById(id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_qrcode_ad;
      LinearLayout layoutQrcodeAd = rootView.findViewById(id);
      if (layoutQrcodeAd == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      LinearLayout layoutRefresh = rootView.findViewById(id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layout_select_type;
      LinearLayout layoutSelectType = rootView.findViewById(id);
      if (layoutSelectType == null) {
        break missingId;
      }

      id = R.id.tv_change_code;
      TextView tvChangeCode = rootView.findViewById(id);
      if (tvChangeCode == null) {
        break missingId;
      }

      id = R.id.tv_code_type;
      TextView tvCodeType = rootView.findViewById(id);
      if (tvCodeType == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout; by this point all eleven
      // lookups succeeded.
      return new FragmentQrcodeBinding((LinearLayout) rootView, ivQrcode, ivRefresh, layoutError,
          layoutQrcodeAd, layoutRefresh, layoutSelectType, tvChangeCode, tvCodeType, tvErrorMsg,
          tvRefresh, tvTitle);
    }
    // getResourceName turns the id left by the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
