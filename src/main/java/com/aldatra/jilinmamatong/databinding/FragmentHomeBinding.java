/*
 * Binds the fragment_home layout to typed final fields: a ConvenientBanner, content, header and
 * search containers, an image view and three text views. inflate builds the layout and passes its
 * root to bind, which looks up each child id in a fixed order and constructs the object only when
 * all nine are found. The root is also stored as layoutHome, so that field and getRoot return the
 * same LinearLayout.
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
import androidx.viewbinding.ViewBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.aldatra.jilinmamatong.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCityWeather;

  /**
   * jy_ad_banner must be a ConvenientBanner or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ConvenientBanner jyAdBanner;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout layoutHead;

  @NonNull
  public final FrameLayout layoutHead1;

  /**
   * Same object as rootView; bind fills it from the root without a lookup.
   */
  @NonNull
  public final LinearLayout layoutHome;

  @NonNull
  public final FrameLayout layoutSearch;

  @NonNull
  public final TextView tvCityWeather;

  @NonNull
  public final TextView tvHeadCity;

  @NonNull
  public final TextView tvSearchText;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCityWeather,
      @NonNull ConvenientBanner jyAdBanner, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayout layoutHead, @NonNull FrameLayout layoutHead1,
      @NonNull LinearLayout layoutHome, @NonNull FrameLayout layoutSearch,
      @NonNull TextView tvCityWeather, @NonNull TextView tvHeadCity, @NonNull TextView tvSearchText) {
    this.rootView = rootView;
    this.ivCityWeather = ivCityWeather;
    this.jyAdBanner = jyAdBanner;
    this.layoutContent = layoutContent;
    this.layoutHead = layoutHead;
    this.layoutHead1 = layoutHead1;
    this.layoutHome = layoutHome;
    this.layoutSearch = layoutSearch;
    this.tvCityWeather = tvCityWeather;
    this.tvHeadCity = tvHeadCity;
    this.tvSearchText = tvSearchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent because addView runs on it; passing parent also
    // lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_city_weather;
      ImageView ivCityWeather = rootView.findViewById(id);
      if (ivCityWeather == null) {
        break missingId;
      }

      id = R.id.jy_ad_banner;
      ConvenientBanner jyAdBanner = rootView.findViewById(id);
      if (jyAdBanner == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_head;
      LinearLayout layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }

      // layout_head1 is a FrameLayout while layout_head is a LinearLayout; each find casts to its
      // field's type, so a type mismatch throws ClassCastException instead of reaching the
      // missing-view path.
      id = R.id.layout_head1;
      FrameLayout layoutHead1 = rootView.findViewById(id);
      if (layoutHead1 == null) {
        break missingId;
      }

      // The root is taken directly, so this step cannot break out; only a non-LinearLayout root
      // fails, with ClassCastException.
      LinearLayout layoutHome = (LinearLayout) rootView;

      id = R.id.layout_search;
      FrameLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.tv_city_weather;
      TextView tvCityWeather = rootView.findViewById(id);
      if (tvCityWeather == null) {
        break missingId;
      }

      id = R.id.tv_head_city;
      TextView tvHeadCity = rootView.findViewById(id);
      if (tvHeadCity == null) {
        break missingId;
      }

      id = R.id.tv_search_text;
      TextView tvSearchText = rootView.findViewById(id);
      if (tvSearchText == null) {
        break missingId;
      }

      // rootView fills both the root slot and layoutHome.
      return new FragmentHomeBinding((LinearLayout) rootView, ivCityWeather, jyAdBanner,
          layoutContent, layoutHead, layoutHead1, layoutHome, layoutSearch, tvCityWeather,
          tvHeadCity, tvSearchText);
    }
    // Only the first missing id in lookup order is named, e.g. a missing iv_city_weather hides any
    // later absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
