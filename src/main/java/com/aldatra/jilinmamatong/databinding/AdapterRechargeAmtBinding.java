/*
 * Wraps an inflated adapter_recharge_amt tree, exposing its LinearLayout root, a nested
 * LinearLayout and a TextView as final fields. The inflate overloads build the tree and delegate
 * to bind, which resolves both children by id before the private constructor stores them.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class AdapterRechargeAmtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAmt;

  @NonNull
  public final TextView tvAmt;

  private AdapterRechargeAmtBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAmt, @NonNull TextView tvAmt) {
    this.rootView = rootView;
    this.layoutAmt = layoutAmt;
    this.tvAmt = tvAmt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRechargeAmtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRechargeAmtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means bind always receives the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.adapter_recharge_amt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRechargeAmtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If layout_amt is absent, tv_amt
      // is never searched and the message names layout_amt.
      id = R.id.layout_amt;
      LinearLayout layoutAmt = (LinearLayout) rootView.findViewById(id);
      if (layoutAmt == null) {
        break missingId;
      }

      id = R.id.tv_amt;
      TextView tvAmt = (TextView) rootView.findViewById(id);
      if (tvAmt == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new AdapterRechargeAmtBinding((LinearLayout) rootView, layoutAmt, tvAmt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
