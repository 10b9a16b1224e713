/*
 * View binding for the about-us layout, holding the LinearLayout root, a nested binding for the
 * shared header and the version text view. Callers can inflate the layout through inflate, which
 * delegates to bind, or they can pass an already inflated view straight to bind. bind looks up
 * each required id under the root and throws with the name of the first id that is missing.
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

public final class ActivityAboutusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewCommonHeadBinding commonHead;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutusBinding(@NonNull LinearLayout rootView,
      @NonNull ViewCommonHeadBinding commonHead, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; the view is
    // added below when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_aboutus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutusBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception then names.
    int id;
    missingId: {
      id = R.id.common_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      // The header is an included layout, so its child views are resolved by that binding's own
      // bind.
      ViewCommonHeadBinding binding_commonHead = ViewCommonHeadBinding.bind(commonHead);

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new ActivityAboutusBinding((LinearLayout) rootView, binding_commonHead, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
