/*
 * Binds the item_home_banner layout, whose LinearLayout root holds a ConvenientBanner from the
 * imported banner library and a FrameLayout. Inflation and binding are split so a view inflated
 * elsewhere can still be wrapped through bind. bind returns only when both children exist, so
 * callers can use either field without a null check.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.aldatra.jilinmamatong.R;

public final class ItemHomeBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConvenientBanner jyAdBanner;

  @NonNull
  public final FrameLayout layoutHead1;

  private ItemHomeBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ConvenientBanner jyAdBanner, @NonNull FrameLayout layoutHead1) {
    this.rootView = rootView;
    this.jyAdBanner = jyAdBanner;
    this.layoutHead1 = layoutHead1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root by hand only if asked; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // The banner is checked before layout_head1, so when both are missing the error names
      // jy_ad_banner.
      id = R.id.jy_ad_banner;
      ConvenientBanner jyAdBanner = rootView.findViewById(id);
      if (jyAdBanner == null) {
        break missingId;
      }

      id = R.id.layout_head1;
      FrameLayout layoutHead1 = rootView.findViewById(id);
      if (layoutHead1 == null) {
        break missingId;
      }

      // The root is cast, not looked up; a layout whose root is not a LinearLayout throws a
      // ClassCastException here instead of the missing-view error.
      return new ItemHomeBannerBinding((LinearLayout) rootView, jyAdBanner, layoutHead1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
