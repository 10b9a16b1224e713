/*
 * Holds typed references to the activity_face_line_open layout: a common_head header wrapped as a
 * ViewCommonHeadBinding, a RecyclerView and a SmartRefreshLayout. inflate creates the view tree,
 * and bind finds each of the three ids in turn. bind throws a NullPointerException with the first
 * missing id's name; otherwise it wraps the root, which has to be a LinearLayout.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFaceLineOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewCommonHeadBinding commonHead;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityFaceLineOpenBinding(@NonNull LinearLayout rootView,
      @NonNull ViewCommonHeadBinding commonHead, @NonNull RecyclerView recycleView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceLineOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceLineOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attach stays false so inflate returns the root
    // itself, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_face_line_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceLineOpenBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // On a break, id still holds the lookup that failed, so with common_head present and
    // recycle_view missing the message names recycle_view, not refresh_layout.
    missingId: {
      id = R.id.common_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      ViewCommonHeadBinding binding_commonHead = ViewCommonHeadBinding.bind(commonHead);

      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityFaceLineOpenBinding((LinearLayout) rootView, binding_commonHead,
          recycleView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
