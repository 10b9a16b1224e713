/*
 * Binds the fragemnt_record_list layout's RecyclerView and SmartRefreshLayout to final fields.
 * inflate builds the layout and passes the root to bind, which finds both ids and constructs the
 * object only when both exist, so neither field is ever null.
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

public final class FragemntRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recordListRecycle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragemntRecordListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recordListRecycle, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recordListRecycle = recordListRecycle;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemntRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater size the root for that container;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragemnt_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntRecordListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // record_list_recycle is checked first, so if both views are missing the error names it
      // rather than refresh_layout.
      id = R.id.record_list_recycle;
      RecyclerView recordListRecycle = rootView.findViewById(id);
      if (recordListRecycle == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view error.
      return new FragemntRecordListBinding((LinearLayout) rootView, recordListRecycle,
          refreshLayout);
    }
    // getResourceName converts the stored id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
