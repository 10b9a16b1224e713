/*
 * Holds typed references to the activity_face_list layout: an add button, a RoundImageView, four
 * LinearLayouts and four TextViews, with no nested header binding. Either inflate overload creates
 * the view tree and passes its root to bind. bind looks up the ten ids in a fixed order, throws a
 * NullPointerException naming the first missing one, and otherwise builds the instance through the
 * private constructor. All fields are final, so each instance stays tied to the one view tree it
 * was bound to.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.view.RoundImageView;

public final class ActivityFaceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAddFace;

  @NonNull
  public final RoundImageView ivFace;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutFaceDelete;

  @NonNull
  public final LinearLayout layoutFaceList;

  @NonNull
  public final LinearLayout layoutFaceUpdate;

  @NonNull
  public final TextView tvFaceIntime;

  @NonNull
  public final TextView tvFaceName;

  @NonNull
  public final TextView tvFaceStatus;

  @NonNull
  public final TextView tvTitle;

  private ActivityFaceListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAddFace, @NonNull RoundImageView ivFace,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutFaceDelete,
      @NonNull LinearLayout layoutFaceList, @NonNull LinearLayout layoutFaceUpdate,
      @NonNull TextView tvFaceIntime, @NonNull TextView tvFaceName, @NonNull TextView tvFaceStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddFace = btnAddFace;
    this.ivFace = ivFace;
    this.layoutEmpty = layoutEmpty;
    this.layoutFaceDelete = layoutFaceDelete;
    this.layoutFaceList = layoutFaceList;
    this.layoutFaceUpdate = layoutFaceUpdate;
    this.tvFaceIntime = tvFaceIntime;
    this.tvFaceName = tvFaceName;
    this.tvFaceStatus = tvFaceStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot build layout params for the root, so the root's layout_
    // attributes are discarded.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, which bind
    // needs. The parent still yields matching layout params, and addView requires it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_face_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw with id unchanged. For example, if btn_add_face,
    // iv_face and layout_empty are found but layout_face_delete is not, the exception names
    // layout_face_delete even when later ids are missing as well.
    missingId: {
      id = R.id.btn_add_face;
      AppCompatButton btnAddFace = rootView.findViewById(id);
      if (btnAddFace == null) {
        break missingId;
      }

      id = R.id.iv_face;
      RoundImageView ivFace = rootView.findViewById(id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_face_delete;
      LinearLayout layoutFaceDelete = rootView.findViewById(id);
      if (layoutFaceDelete == null) {
        break missingId;
      }

      id = R.id.layout_face_list;
      LinearLayout layoutFaceList = rootView.findViewById(id);
      if (layoutFaceList == null) {
        break missingId;
      }

      id = R.id.layout_face_update;
      LinearLayout layoutFaceUpdate = rootView.findViewById(id);
      if (layoutFaceUpdate == null) {
        break missingId;
      }

      id = R.id.tv_face_intime;
      TextView tvFaceIntime = rootView.findViewById(id);
      if (tvFaceIntime == null) {
        break missingId;
      }

      id = R.id.tv_face_name;
      TextView tvFaceName = rootView.findViewById(id);
      if (tvFaceName == null) {
        break missingId;
      }

      id = R.id.tv_face_status;
      TextView tvFaceStatus = rootView.findViewById(id);
      if (tvFaceStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only once all ten lookups succeed; the root must itself be a LinearLayout,
      // otherwise the cast throws a ClassCastException.
      return new ActivityFaceListBinding((LinearLayout) rootView, btnAddFace, ivFace, layoutEmpty,
          layoutFaceDelete, layoutFaceList, layoutFaceUpdate, tvFaceIntime, tvFaceName,
          tvFaceStatus, tvTitle);
    }
    // getResourceName gives the id's package:type/entry name, so the message identifies the view
    // the layout lacks rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
