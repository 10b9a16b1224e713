/*
 * Holds typed references to the activity_face_bus_record layout: a common_head header wrapped in
 * its own ViewCommonHeadBinding, a RecyclerView and a SmartRefreshLayout. inflate builds the tree
 * and hands the root to bind. bind checks the three ids in order and throws a NullPointerException
 * naming the first one missing; otherwise it wraps the root, which must be a LinearLayout.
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

public final class ActivityFaceBusRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewCommonHeadBinding commonHead;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityFaceBusRecordBinding(@NonNull LinearLayout rootView,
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
  public static ActivityFaceBusRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceBusRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the call returns the inflated root for bind rather than the parent; a
    // true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_face_bus_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceBusRecordBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // Breaking out leaves id on the failed lookup: with common_head found but recycle_view absent,
    // the message names recycle_view even if refresh_layout is missing too.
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

      return new ActivityFaceBusRecordBinding((LinearLayout) rootView, binding_commonHead,
          recycleView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
