/*
 * View binding for the account recharge layout, exposing a button, three image views, a
 * RecyclerView and four text views. inflate inflates the layout and hands the view to bind. bind
 * finds each of the nine children by id in a fixed order and builds the binding only if all are
 * present; otherwise it throws a NullPointerException naming the first absent id. The fields are
 * final and are set once in the private constructor.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ActivityAccountRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnRecharge;

  @NonNull
  public final ImageView ivAliPay;

  @NonNull
  public final ImageView ivNbankPay;

  @NonNull
  public final ImageView ivWxPay;

  @NonNull
  public final RecyclerView rechargeRecycle;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvRateAmts;

  @NonNull
  public final TextView tvRecordList;

  @NonNull
  public final TextView tvTotalAmts;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private ActivityAccountRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnRecharge, @NonNull ImageView ivAliPay,
      @NonNull ImageView ivNbankPay, @NonNull ImageView ivWxPay,
      @NonNull RecyclerView rechargeRecycle, @NonNull TextView tvBalance,
      @NonNull TextView tvRateAmts, @NonNull TextView tvRecordList, @NonNull TextView tvTotalAmts) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.ivAliPay = ivAliPay;
    this.ivNbankPay = ivNbankPay;
    this.ivWxPay = ivWxPay;
    this.rechargeRecycle = rechargeRecycle;
    this.tvBalance = tvBalance;
    this.tvRateAmts = tvRateAmts;
    this.tvRecordList = tvRecordList;
    this.tvTotalAmts = tvTotalAmts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root gets no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attaching is done separately below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_account_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountRechargeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception then names.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call while id still
    // holds the id that was not found. For example, if tv_balance is absent, the checks for
    // btn_recharge through recharge_recycle pass and the exception names tv_balance.
    missingId: {
      id = R.id.btn_recharge;
      AppCompatButton btnRecharge = rootView.findViewById(id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.iv_ali_pay;
      ImageView ivAliPay = rootView.findViewById(id);
      if (ivAliPay == null) {
        break missingId;
      }

      id = R.id.iv_nbank_pay;
      ImageView ivNbankPay = rootView.findViewById(id);
      if (ivNbankPay == null) {
        break missingId;
      }

      id = R.id.iv_wx_pay;
      ImageView ivWxPay = rootView.findViewById(id);
      if (ivWxPay == null) {
        break missingId;
      }

      id = R.id.recharge_recycle;
      RecyclerView rechargeRecycle = rootView.findViewById(id);
      if (rechargeRecycle == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_rate_amts;
      TextView tvRateAmts = rootView.findViewById(id);
      if (tvRateAmts == null) {
        break missingId;
      }

      id = R.id.tv_record_list;
      TextView tvRecordList = rootView.findViewById(id);
      if (tvRecordList == null) {
        break missingId;
      }

      id = R.id.tv_total_amts;
      TextView tvTotalAmts = rootView.findViewById(id);
      if (tvTotalAmts == null) {
        break missingId;
      }

      return new ActivityAccountRechargeBinding((LinearLayout) rootView, btnRecharge, ivAliPay,
          ivNbankPay, ivWxPay, rechargeRecycle, tvBalance, tvRateAmts, tvRecordList, tvTotalAmts);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
