/*
 * Holds typed references to the activity_face_home layout: three LinearLayouts and a title
 * TextView, with no nested header binding. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up the four ids in order and throws on the first one missing;
 * otherwise it wraps the root in a new instance.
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

public final class ActivityFaceHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutFaceApply;

  @NonNull
  public final LinearLayout layoutFaceRecord;

  @NonNull
  public final LinearLayout layoutFaceSearch;

  @NonNull
  public final TextView tvTitle;

  private ActivityFaceHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutFaceApply, @NonNull LinearLayout layoutFaceRecord,
      @NonNull LinearLayout layoutFaceSearch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutFaceApply = layoutFaceApply;
    this.layoutFaceRecord = layoutFaceRecord;
    this.layoutFaceSearch = layoutFaceSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params, so its layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the new root for bind instead of the parent; addView then
    // attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_face_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceHomeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // Lookup order decides the error: if layout_face_apply exists but layout_face_record does not,
    // id stays at R.id.layout_face_record and that name is reported even if tv_title is also
    // absent.
    missingId: {
      id = R.id.layout_face_apply;
      LinearLayout layoutFaceApply = rootView.findViewById(id);
      if (layoutFaceApply == null) {
        break missingId;
      }

      id = R.id.layout_face_record;
      LinearLayout layoutFaceRecord = rootView.findViewById(id);
      if (layoutFaceRecord == null) {
        break missingId;
      }

      id = R.id.layout_face_search;
      LinearLayout layoutFaceSearch = rootView.findViewById(id);
      if (layoutFaceSearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityFaceHomeBinding((LinearLayout) rootView, layoutFaceApply, layoutFaceRecord,
          layoutFaceSearch, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
