/*
 * Binds the fragment_user_profile layout: one ImageView, one RecyclerView and six TextViews under
 * a LinearLayout root. The inflate overloads inflate the layout and hand the root to bind. bind
 * looks up the eight children in a fixed order and either returns a fully populated instance or
 * throws for the first view it cannot find. The fields are final and set once in the private
 * constructor, so a binding stays tied to the one view tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class FragmentUserProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView tvAccountBalance;

  @NonNull
  public final TextView tvAccountCardno;

  @NonNull
  public final TextView tvLoginName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvRefund;

  /**
   * Reached only from bind, after all eight lookups have returned non-null views.
   */
  private FragmentUserProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull RecyclerView recycleview, @NonNull TextView tvAccountBalance,
      @NonNull TextView tvAccountCardno, @NonNull TextView tvLoginName, @NonNull TextView tvPhone,
      @NonNull TextView tvRecharge, @NonNull TextView tvRefund) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.recycleview = recycleview;
    this.tvAccountBalance = tvAccountBalance;
    this.tvAccountCardno = tvAccountCardno;
    this.tvLoginName = tvLoginName;
    this.tvPhone = tvPhone;
    this.tvRecharge = tvRecharge;
    this.tvRefund = tvRefund;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching is decided by attachToParent below; the parent still
    // supplies layout params for the root. A true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups run in the order iv_head, recycleview, tv_account_balance, tv_account_cardno,
      // tv_login_name, tv_phone, tv_recharge, tv_refund; findViewById also matches the root itself
      // and any descendant, not only direct children.
      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = rootView.findViewById(id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.tv_account_balance;
      TextView tvAccountBalance = rootView.findViewById(id);
      if (tvAccountBalance == null) {
        break missingId;
      }

      id = R.id.tv_account_cardno;
      TextView tvAccountCardno = rootView.findViewById(id);
      if (tvAccountCardno == null) {
        break missingId;
      }

      id = R.id.tv_login_name;
      TextView tvLoginName = rootView.findViewById(id);
      if (tvLoginName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_refund;
      TextView tvRefund = rootView.findViewById(id);
      if (tvRefund == null) {
        break missingId;
      }

      return new FragmentUserProfileBinding((LinearLayout) rootView, ivHead, recycleview,
          tvAccountBalance, tvAccountCardno, tvLoginName, tvPhone, tvRecharge, tvRefund);
    }
    // For example, a layout without tv_phone passes the first five checks, breaks with id set to
    // tv_phone, and the message names that resource even if tv_recharge or tv_refund is also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
