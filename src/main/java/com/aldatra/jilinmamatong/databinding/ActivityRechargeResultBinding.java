/*
 * Binds the activity_recharge_result layout, whose root is a FrameLayout, and holds fourteen child
 * views. These are a button, an image view, a LinearLayout, a RelativeLayout, two views typed only
 * as View, and eight text views. The inflate overloads produce the root and pass it to bind. bind
 * checks the children in alphabetical id order and only then calls the private constructor, so
 * every public field is non-null once an instance exists.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ActivityRechargeResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnRecharge;

  @NonNull
  public final ImageView ivResult;

  /**
   * Declared as plain View, so the element with id layout_recharge can be any view class.
   * Type-specific calls need an explicit cast.
   */
  @NonNull
  public final View layoutRecharge;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final RelativeLayout mresultLayout;

  /**
   * tvDetail0 through tvDetail3 are four separate fields, not a list, so code that fills them must
   * address each by name.
   */
  @NonNull
  public final TextView tvDetail0;

  @NonNull
  public final TextView tvDetail1;

  @NonNull
  public final TextView tvDetail2;

  @NonNull
  public final TextView tvDetail3;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvResultContent;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Also typed as plain View, so the lookup in bind can fail only on absence, never on type.
   */
  @NonNull
  public final View viewLine;

  private ActivityRechargeResultBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnRecharge, @NonNull ImageView ivResult,
      @NonNull View layoutRecharge, @NonNull LinearLayout layoutResult,
      @NonNull RelativeLayout mresultLayout, @NonNull TextView tvDetail0,
      @NonNull TextView tvDetail1, @NonNull TextView tvDetail2, @NonNull TextView tvDetail3,
      @NonNull TextView tvDetailTitle, @NonNull TextView tvResultContent,
      @NonNull TextView tvResultTitle, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.ivResult = ivResult;
    this.layoutRecharge = layoutRecharge;
    this.layoutResult = layoutResult;
    this.mresultLayout = mresultLayout;
    this.tvDetail0 = tvDetail0;
    this.tvDetail1 = tvDetail1;
    this.tvDetail2 = tvDetail2;
    this.tvDetail3 = tvDetail3;
    this.tvDetailTitle = tvDetailTitle;
    this.tvResultContent = tvResultContent;
    this.tvResultTitle = tvResultTitle;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's FrameLayout rather
    // than the parent. attachToParent true then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recharge_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeResultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_recharge;
      AppCompatButton btnRecharge = rootView.findViewById(id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = rootView.findViewById(id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.layout_recharge;
      // The local is View, matching the field, so this lookup cannot fail on type; it fails only
      // if the id is absent.
      View layoutRecharge = rootView.findViewById(id);
      if (layoutRecharge == null) {
        break missingId;
      }

      id = R.id.layout_result;
      LinearLayout layoutResult = rootView.findViewById(id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.mresult_layout;
      RelativeLayout mresultLayout = rootView.findViewById(id);
      if (mresultLayout == null) {
        break missingId;
      }

      id = R.id.tv_detail_0;
      TextView tvDetail0 = rootView.findViewById(id);
      if (tvDetail0 == null) {
        break missingId;
      }

      id = R.id.tv_detail_1;
      TextView tvDetail1 = rootView.findViewById(id);
      if (tvDetail1 == null) {
        break missingId;
      }

      id = R.id.tv_detail_2;
      TextView tvDetail2 = rootView.findViewById(id);
      if (tvDetail2 == null) {
        break missingId;
      }

      id = R.id.tv_detail_3;
      TextView tvDetail3 = rootView.findViewById(id);
      if (tvDetail3 == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = rootView.findViewById(id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_result_content;
      TextView tvResultContent = rootView.findViewById(id);
      if (tvResultContent == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = rootView.findViewById(id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // All fourteen lookups have passed by this point. The FrameLayout cast is the last check,
      // and a root of another class throws ClassCastException here.
      return new ActivityRechargeResultBinding((FrameLayout) rootView, btnRecharge, ivResult,
          layoutRecharge, layoutResult, mresultLayout, tvDetail0, tvDetail1, tvDetail2, tvDetail3,
          tvDetailTitle, tvResultContent, tvResultTitle, tvTitle, viewLine);
    }
    // Lookups stop at the first gap, so a tree missing both tv_detail_2 and tv_title reports only
    // tv_detail_2, the earlier of the two in the check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
