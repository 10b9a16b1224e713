/*
 * Holds a DWebView, a FrameLayout and a RecyclerView found inside the view_home_pic layout's
 * LinearLayout root. Both inflate overloads delegate to bind. bind checks home_small_webview,
 * layout_ad and recycleview in that order, and fails on the first one absent, naming it. Only when
 * all three are present does it build the binding.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

import wendu.dsbridge.DWebView;

public final class ViewHomePicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A DWebView from the dsbridge library, looked up like any other view by the home_small_webview
   * ID.
   */
  @NonNull
  public final DWebView homeSmallWebview;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RecyclerView recycleview;

  private ViewHomePicBinding(@NonNull LinearLayout rootView,
      @NonNull DWebView homeSmallWebview, @NonNull FrameLayout layoutAd,
      @NonNull RecyclerView recycleview) {
    this.rootView = rootView;
    this.homeSmallWebview = homeSmallWebview;
    this.layoutAd = layoutAd;
    this.recycleview = recycleview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomePicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller is responsible for placing the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to inflate is always false, so bind always gets this layout's root.
    // The manual addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_home_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomePicBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides the error: if layout_ad and recycleview are both missing, id holds
    // layout_ad when the block is left, so that name is reported.
    missingId: {
      id = R.id.home_small_webview;
      DWebView homeSmallWebview = rootView.findViewById(id);
      if (homeSmallWebview == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = rootView.findViewById(id);
      if (recycleview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new ViewHomePicBinding((LinearLayout) rootView, homeSmallWebview, layoutAd,
          recycleview);
    }
    // Turns the ID that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
