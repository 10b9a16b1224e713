/*
 * Binds the R.layout.adapter_main_service item, a LinearLayout root holding a RecyclerView and a
 * title text view. Either inflate overload builds the item and passes it to bind. bind finds
 * child_recycle and then tv_title, and throws a NullPointerException naming the first id it cannot
 * find.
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

public final class AdapterMainServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only found here; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView childRecycle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, after both views are confirmed non-null.
   */
  private AdapterMainServiceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView childRecycle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.childRecycle = childRecycle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMainServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMainServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the item root that bind searches. Any
    // attachment is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_main_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMainServiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id so it can be reported.
    int id;
    // If child_recycle is missing, the block exits with id at R.id.child_recycle, and tv_title is
    // never looked up.
    missingId: {
      id = R.id.child_recycle;
      RecyclerView childRecycle = rootView.findViewById(id);
      if (childRecycle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout; otherwise bind throws a
      // ClassCastException.
      return new AdapterMainServiceBinding((LinearLayout) rootView, childRecycle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
