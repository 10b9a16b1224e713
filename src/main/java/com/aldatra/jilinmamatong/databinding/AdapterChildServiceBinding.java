/*
 * Binds eight required views of the R.layout.adapter_child_service item to its LinearLayout root:
 * three image views, three FrameLayouts, an inner LinearLayout and a text view. Both inflate
 * overloads feed the inflated tree to bind. bind resolves the ids one after another and calls the
 * private constructor only when all are found. The first missing id is reported through a
 * NullPointerException, and the views after it are not searched.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class AdapterChildServiceBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the outer LinearLayout, separate from the inner layoutChild, which
   * bind finds by its own id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivChildImage;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final FrameLayout layoutAdd;

  /**
   * Typed as LinearLayout, so the view with R.id.layout_child must be a LinearLayout.
   * findViewById's generic return is assigned to this type, and any other widget there fails with
   * a ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutChild;

  @NonNull
  public final FrameLayout layoutChildService;

  @NonNull
  public final FrameLayout layoutDelete;

  @NonNull
  public final TextView tvChildServiceName;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check.
   */
  private AdapterChildServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivChildImage, @NonNull ImageView ivDelete,
      @NonNull FrameLayout layoutAdd, @NonNull LinearLayout layoutChild,
      @NonNull FrameLayout layoutChildService, @NonNull FrameLayout layoutDelete,
      @NonNull TextView tvChildServiceName) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivChildImage = ivChildImage;
    this.ivDelete = ivDelete;
    this.layoutAdd = layoutAdd;
    this.layoutChild = layoutChild;
    this.layoutChildService = layoutChildService;
    this.layoutDelete = layoutDelete;
    this.tvChildServiceName = tvChildServiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChildServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment. The caller attaches
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChildServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the item's root, not the parent.
    // Attachment, when asked for, happens through addView below, and attachToParent true with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.adapter_child_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChildServiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id so it can be reported.
    int id;
    // Order matters for the report only. If both iv_delete and layout_add are absent, the search
    // stops at iv_delete, the third lookup, and the message names it alone.
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_child_image;
      ImageView ivChildImage = rootView.findViewById(id);
      if (ivChildImage == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.layout_add;
      FrameLayout layoutAdd = rootView.findViewById(id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.layout_child;
      LinearLayout layoutChild = rootView.findViewById(id);
      if (layoutChild == null) {
        break missingId;
      }

      id = R.id.layout_child_service;
      FrameLayout layoutChildService = rootView.findViewById(id);
      if (layoutChildService == null) {
        break missingId;
      }

      id = R.id.layout_delete;
      FrameLayout layoutDelete = rootView.findViewById(id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.tv_child_service_name;
      TextView tvChildServiceName = rootView.findViewById(id);
      if (tvChildServiceName == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast needs a LinearLayout as the
      // layout's top element.
      return new AdapterChildServiceBinding((LinearLayout) rootView, ivAdd, ivChildImage, ivDelete,
          layoutAdd, layoutChild, layoutChildService, layoutDelete, tvChildServiceName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
