/*
 * Binds the fragment2_home layout to typed final fields: a RecyclerView, a SmartRefreshLayout,
 * header and search containers, an image view and three text views. inflate builds the layout and
 * passes the root to bind, which checks each child id in a fixed order and constructs the object
 * only when all are present. The root itself fills layoutHome, so that field and getRoot return
 * the same LinearLayout.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class Fragment2HomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView homeRecycle;

  @NonNull
  public final ImageView ivCityWeather;

  @NonNull
  public final LinearLayout layoutHead;

  /**
   * Same object as the root; bind takes it from rootView rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout layoutHome;

  @NonNull
  public final FrameLayout layoutSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvCityWeather;

  @NonNull
  public final TextView tvHeadCity;

  @NonNull
  public final TextView tvSearchText;

  private Fragment2HomeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView homeRecycle, @NonNull ImageView ivCityWeather,
      @NonNull LinearLayout layoutHead, @NonNull LinearLayout layoutHome,
      @NonNull FrameLayout layoutSearch, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvCityWeather, @NonNull TextView tvHeadCity,
      @NonNull TextView tvSearchText) {
    this.rootView = rootView;
    this.homeRecycle = homeRecycle;
    this.ivCityWeather = ivCityWeather;
    this.layoutHead = layoutHead;
    this.layoutHome = layoutHome;
    this.layoutSearch = layoutSearch;
    this.refreshLayout = refreshLayout;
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
  public static Fragment2HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout params are not derived from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment2HomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it; the
    // parent is also used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment2_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment2HomeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.home_recycle;
      RecyclerView homeRecycle = rootView.findViewById(id);
      if (homeRecycle == null) {
        break missingId;
      }

      id = R.id.iv_city_weather;
      ImageView ivCityWeather = rootView.findViewById(id);
      if (ivCityWeather == null) {
        break missingId;
      }

      id = R.id.layout_head;
      LinearLayout layoutHead = rootView.findViewById(id);
      if (layoutHead == null) {
        break missingId;
      }

      // The root is used directly instead of a findViewById lookup, so this step never breaks out;
      // a non-LinearLayout root throws ClassCastException here.
      LinearLayout layoutHome = (LinearLayout) rootView;

      id = R.id.layout_search;
      FrameLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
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

      // rootView is passed twice, as the root and as layoutHome.
      return new Fragment2HomeBinding((LinearLayout) rootView, homeRecycle, ivCityWeather,
          layoutHead, layoutHome, layoutSearch, refreshLayout, tvCityWeather, tvHeadCity,
          tvSearchText);
    }
    // When several views are absent, only the first in lookup order is named, e.g. a missing
    // home_recycle hides a missing tv_search_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
