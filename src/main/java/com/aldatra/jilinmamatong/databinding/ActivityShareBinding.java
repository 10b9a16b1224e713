/*
 * Wraps the share screen's layout: inflate builds the tree from R.layout.activity_share and hands
 * its root to bind. bind looks up a button, a RelativeLayout, an ImageView and two TextViews by
 * ID, then stores them with the FrameLayout root in the private constructor. Callers use the
 * public final fields and getRoot, and a missing view makes bind throw.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ActivityShareBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, which is the type getRoot returns and bind casts to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnShare;

  @NonNull
  public final RelativeLayout mresultLayout;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  private ActivityShareBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnShare,
      @NonNull RelativeLayout mresultLayout, @NonNull ImageView qrcode, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.mresultLayout = mresultLayout;
    this.qrcode = qrcode;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into LayoutParams at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand instead of through inflate keeps the returned value the layout root
    // for bind; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each findViewById so that a break leaves it on the first absent view
    // for the error message.
    missingId: {
      id = R.id.btn_share;
      AppCompatButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.mresult_layout;
      RelativeLayout mresultLayout = rootView.findViewById(id);
      if (mresultLayout == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = rootView.findViewById(id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityShareBinding((FrameLayout) rootView, btnShare, mresultLayout, qrcode,
          tvTitle, tvTitle1);
    }
    // If tv_title is found but tv_title1 is not, id holds R.id.tv_title1 and the message ends with
    // com.aldatra.jilinmamatong:id/tv_title1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
