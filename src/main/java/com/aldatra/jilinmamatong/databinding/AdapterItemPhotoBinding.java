/*
 * Binds two image views and two FrameLayouts from the R.layout.adapter_item_photo cell, whose root
 * is a FrameLayout rather than a LinearLayout. Both inflate overloads pass the inflated root to
 * bind. bind resolves iv_delete, iv_photos, layout_add_photo and layout_show_image in order, and
 * constructs the binding only when all four exist. The first missing id is reported in a
 * NullPointerException.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class AdapterItemPhotoBinding implements ViewBinding {
  /**
   * getRoot returns this FrameLayout, so the cell's top element must be a FrameLayout, or bind
   * fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPhotos;

  /**
   * layoutAddPhoto and layoutShowImage are both required FrameLayouts, so a cell must contain
   * both, even if only one is shown at a time.
   */
  @NonNull
  public final FrameLayout layoutAddPhoto;

  @NonNull
  public final FrameLayout layoutShowImage;

  /**
   * Private, so bind is the only caller, and it passes four views already checked non-null.
   */
  private AdapterItemPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivPhotos, @NonNull FrameLayout layoutAddPhoto,
      @NonNull FrameLayout layoutShowImage) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivPhotos = ivPhotos;
    this.layoutAddPhoto = layoutAddPhoto;
    this.layoutShowImage = layoutShowImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag says, so bind searches the cell's own root.
    // Attachment, when asked for, needs a non-null parent below.
    View root = inflater.inflate(R.layout.adapter_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPhotoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id so it can be reported.
    int id;
    // With iv_photos and layout_show_image both missing, the search stops at iv_photos, the second
    // lookup, and only that id is named.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_photos;
      ImageView ivPhotos = rootView.findViewById(id);
      if (ivPhotos == null) {
        break missingId;
      }

      id = R.id.layout_add_photo;
      FrameLayout layoutAddPhoto = rootView.findViewById(id);
      if (layoutAddPhoto == null) {
        break missingId;
      }

      id = R.id.layout_show_image;
      FrameLayout layoutShowImage = rootView.findViewById(id);
      if (layoutShowImage == null) {
        break missingId;
      }

      return new AdapterItemPhotoBinding((FrameLayout) rootView, ivDelete, ivPhotos, layoutAddPhoto,
          layoutShowImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
