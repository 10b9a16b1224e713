/*
 * Holds a FrameLayout and four text views from the view_version_update layout, under a
 * LinearLayout root. Both inflate overloads pass the new view to bind. bind checks layout_back,
 * tv_content, tv_update, tv_update_no and tv_version in that order, and throws on the first one
 * missing with that ID's resource name. Only a complete set of five yields a binding.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ViewVersionUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutBack;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvUpdateNo;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so the five child references are set only by bind, after each was found non-null.
   */
  private ViewVersionUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutBack, @NonNull TextView tvContent, @NonNull TextView tvUpdate,
      @NonNull TextView tvUpdateNo, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.layoutBack = layoutBack;
    this.tvContent = tvContent;
    this.tvUpdate = tvUpdate;
    this.tvUpdateNo = tvUpdateNo;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, leaving the root free for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to inflate so it returns the layout's own root instead of the parent. The
    // view is then attached by addView when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_version_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVersionUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early keeps id at the failed lookup. For example, if tv_update and
    // tv_update_no share a missing subtree, the message names tv_update, since it comes first.
    missingId: {
      id = R.id.layout_back;
      FrameLayout layoutBack = rootView.findViewById(id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      // tv_update_no is a separate ID from tv_update, and each must be present on its own.
      id = R.id.tv_update_no;
      TextView tvUpdateNo = rootView.findViewById(id);
      if (tvUpdateNo == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException at this cast.
      return new ViewVersionUpdateBinding((LinearLayout) rootView, layoutBack, tvContent, tvUpdate,
          tvUpdateNo, tvVersion);
    }
    // Turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
