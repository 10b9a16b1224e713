/*
 * Keeps typed references to the four child views of the adapter_profile_item layout and to its
 * LinearLayout root, so callers read fields instead of searching the tree again. Both inflate
 * overloads build the tree and pass it to bind. bind finds each child by id and either returns the
 * filled holder or throws when one is absent.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class AdapterProfileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivProfileHead;

  @NonNull
  public final TextView tvProfileSubtitle;

  @NonNull
  public final TextView tvProfileTitle;

  private AdapterProfileItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull ImageView ivProfileHead, @NonNull TextView tvProfileSubtitle,
      @NonNull TextView tvProfileTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivProfileHead = ivProfileHead;
    this.tvProfileSubtitle = tvProfileSubtitle;
    this.tvProfileTitle = tvProfileTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout parameters unresolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always done separately, so bind sees the layout's own root. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.adapter_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterProfileItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it on the first absent child. For
    // example, with iv_image found and iv_profile_head missing, the exception names
    // iv_profile_head and the last two lookups never run.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = (ImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_profile_head;
      ImageView ivProfileHead = (ImageView) rootView.findViewById(id);
      if (ivProfileHead == null) {
        break missingId;
      }

      id = R.id.tv_profile_subtitle;
      TextView tvProfileSubtitle = (TextView) rootView.findViewById(id);
      if (tvProfileSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_title;
      TextView tvProfileTitle = (TextView) rootView.findViewById(id);
      if (tvProfileTitle == null) {
        break missingId;
      }

      return new AdapterProfileItemBinding((LinearLayout) rootView, ivImage, ivProfileHead,
          tvProfileSubtitle, tvProfileTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
