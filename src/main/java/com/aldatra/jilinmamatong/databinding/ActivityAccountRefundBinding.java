/*
 * View binding for the account refund layout, exposing a button, an edit text and three text views
 * for the code, refund amount and phone. A binding is created either through inflate, which
 * delegates to bind, or directly through bind on an existing view. bind checks the five ids in
 * order and throws on the first one missing, so a returned binding has every field set.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ActivityAccountRefundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnRefund;

  @NonNull
  public final EditText editDxcode;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvRefundAmts;

  @NonNull
  public final TextView tvUserPhone;

  /**
   * Parameter order matches the field order, and bind passes the views in the same order it looks
   * them up.
   */
  private ActivityAccountRefundBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnRefund, @NonNull EditText editDxcode,
      @NonNull TextView tvGetCode, @NonNull TextView tvRefundAmts, @NonNull TextView tvUserPhone) {
    this.rootView = rootView;
    this.btnRefund = btnRefund;
    this.editDxcode = editDxcode;
    this.tvGetCode = tvGetCode;
    this.tvRefundAmts = tvRefundAmts;
    this.tvUserPhone = tvUserPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view manually takes the root's layout params from parent
    // while leaving attachment to the caller's flag.
    View root = inflater.inflate(R.layout.activity_account_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountRefundBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception then names.
    int id;
    missingId: {
      id = R.id.btn_refund;
      AppCompatButton btnRefund = rootView.findViewById(id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.edit_dxcode;
      EditText editDxcode = rootView.findViewById(id);
      if (editDxcode == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      // Reached only when the three earlier lookups succeeded; id is reassigned before each lookup
      // so the error path reports the right one.
      id = R.id.tv_refund_amts;
      TextView tvRefundAmts = rootView.findViewById(id);
      if (tvRefundAmts == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = rootView.findViewById(id);
      if (tvUserPhone == null) {
        break missingId;
      }

      return new ActivityAccountRefundBinding((LinearLayout) rootView, btnRefund, editDxcode,
          tvGetCode, tvRefundAmts, tvUserPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
