/*
 * Binds the activity_realname_failed layout, giving typed, non-null access to its two buttons and
 * the tv_failed_reason text view. Either inflate overload inflates the layout and passes its root
 * to bind. bind looks up all three children once and hands them to the private constructor, and
 * getRoot returns the LinearLayout that bind cast the root to.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ActivityRealnameFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnReview;

  @NonNull
  public final TextView tvFailedReason;

  private ActivityRealnameFailedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnReview,
      @NonNull TextView tvFailedReason) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnReview = btnReview;
    this.tvFailedReason = tvFailedReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealnameFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealnameFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so it still gets the parent's LayoutParams, and it is added
    // only on request. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_realname_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealnameFailedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_review;
      AppCompatButton btnReview = rootView.findViewById(id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.tv_failed_reason;
      TextView tvFailedReason = rootView.findViewById(id);
      if (tvFailedReason == null) {
        break missingId;
      }

      // Reached only when all three lookups have succeeded. The root must be a LinearLayout or the
      // cast throws.
      return new ActivityRealnameFailedBinding((LinearLayout) rootView, btnCancel, btnReview,
          tvFailedReason);
    }
    // For example, if only tv_failed_reason is absent, id still equals R.id.tv_failed_reason, and
    // getResourceName turns it into a package:id/tv_failed_reason string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
