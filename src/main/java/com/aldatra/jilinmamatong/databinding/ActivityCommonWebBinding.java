/*
 * View binding for the common web layout, exposing a DWebView from the dsbridge library, a back
 * image, a progress bar and a title text. inflate creates the layout and passes its root to bind.
 * bind resolves the four ids in order and throws a NullPointerException naming the first absent
 * one. Otherwise it returns a binding whose getRoot is the LinearLayout root.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

import wendu.dsbridge.DWebView;

public final class ActivityCommonWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as DWebView, so the view under common_webview must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final DWebView commonWebview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView tvTitle;

  private ActivityCommonWebBinding(@NonNull LinearLayout rootView,
      @NonNull DWebView commonWebview, @NonNull ImageView ivBack,
      @NonNull ProgressBar progressBar1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.commonWebview = commonWebview;
    this.ivBack = ivBack;
    this.progressBar1 = progressBar1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view is created without layout params from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_common_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception then names.
    int id;
    missingId: {
      id = R.id.common_webview;
      // Lookup order decides which id is reported when several are missing, and common_webview is
      // checked first.
      DWebView commonWebview = rootView.findViewById(id);
      if (commonWebview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityCommonWebBinding((LinearLayout) rootView, commonWebview, ivBack,
          progressBar1, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
