/*
 * Holds typed references to the views of the fragment_service layout: two RecyclerViews and a
 * TextView under a LinearLayout root. Both inflate overloads end in bind, and bind can also take a
 * view that was inflated elsewhere. bind finds each child by ID and builds the object only when
 * all three are present, so no field of an instance is ever null.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class FragmentServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mainRecycleview;

  @NonNull
  public final RecyclerView myRecycle;

  @NonNull
  public final TextView tvAddService;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentServiceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mainRecycleview, @NonNull RecyclerView myRecycle,
      @NonNull TextView tvAddService) {
    this.rootView = rootView;
    this.mainRecycleview = mainRecycleview;
    this.myRecycle = myRecycle;
    this.tvAddService = tvAddService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens on the next lines. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.main_recycleview;
      RecyclerView mainRecycleview = rootView.findViewById(id);
      if (mainRecycleview == null) {
        break missingId;
      }

      id = R.id.my_recycle;
      RecyclerView myRecycle = rootView.findViewById(id);
      if (myRecycle == null) {
        break missingId;
      }

      id = R.id.tv_add_service;
      TextView tvAddService = rootView.findViewById(id);
      if (tvAddService == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentServiceBinding((LinearLayout) rootView, mainRecycleview, myRecycle,
          tvAddService);
    }
    // Only the first missing view in lookup order is reported: if both my_recycle and
    // tv_add_service are absent, id still holds my_recycle when the break happens.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
