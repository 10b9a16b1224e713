/*
 * Binds the activity_realname_result layout, holding its btn_cancel_cer button and the
 * tv_real_idno and tv_real_name text views. The inflate overloads inflate the layout and hand the
 * root to bind. bind checks the children in the order btn_cancel_cer, tv_real_idno, tv_real_name
 * and builds the binding only when none is missing.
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

public final class ActivityRealnameResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancelCer;

  @NonNull
  public final TextView tvRealIdno;

  @NonNull
  public final TextView tvRealName;

  private ActivityRealnameResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancelCer, @NonNull TextView tvRealIdno,
      @NonNull TextView tvRealName) {
    this.rootView = rootView;
    this.btnCancelCer = btnCancelCer;
    this.tvRealIdno = tvRealIdno;
    this.tvRealName = tvRealName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealnameResultBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is for callers without a parent: no parent LayoutParams are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealnameResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose, because the inflater would otherwise return the parent
    // instead of this layout's root, and bind would cast and search the wrong view. Attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_realname_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealnameResultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_cancel_cer;
      AppCompatButton btnCancelCer = rootView.findViewById(id);
      if (btnCancelCer == null) {
        break missingId;
      }

      id = R.id.tv_real_idno;
      TextView tvRealIdno = rootView.findViewById(id);
      if (tvRealIdno == null) {
        break missingId;
      }

      id = R.id.tv_real_name;
      TextView tvRealName = rootView.findViewById(id);
      if (tvRealName == null) {
        break missingId;
      }

      return new ActivityRealnameResultBinding((LinearLayout) rootView, btnCancelCer, tvRealIdno,
          tvRealName);
    }
    // Only reached through a break, so id names the first absent view. A root with none of the
    // three children reports btn_cancel_cer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
