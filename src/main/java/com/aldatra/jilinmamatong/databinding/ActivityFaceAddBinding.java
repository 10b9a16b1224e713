/*
 * Holds typed references to the views of the activity_face_add layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up each required child by id in a
 * fixed order. It stops at the first one missing and throws with that id's resource name;
 * otherwise it creates the instance through the private constructor. The common_head view is
 * wrapped in its own ViewCommonHeadBinding instead of being kept as a plain view.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.view.RoundImageView;

public final class ActivityFaceAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnBind;

  @NonNull
  public final CheckBox cbXy;

  @NonNull
  public final ViewCommonHeadBinding commonHead;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etIdno;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etName;

  @NonNull
  public final RoundImageView ivFaceImage;

  @NonNull
  public final LinearLayout llUpdata;

  @NonNull
  public final TextView tvAgeintake;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvMmtXy;

  private ActivityFaceAddBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnBind,
      @NonNull CheckBox cbXy, @NonNull ViewCommonHeadBinding commonHead, @NonNull EditText etCode,
      @NonNull EditText etIdno, @NonNull EditText etMobile, @NonNull EditText etName,
      @NonNull RoundImageView ivFaceImage, @NonNull LinearLayout llUpdata,
      @NonNull TextView tvAgeintake, @NonNull TextView tvCode, @NonNull TextView tvMmtXy) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.cbXy = cbXy;
    this.commonHead = commonHead;
    this.etCode = etCode;
    this.etIdno = etIdno;
    this.etMobile = etMobile;
    this.etName = etName;
    this.ivFaceImage = ivFaceImage;
    this.llUpdata = llUpdata;
    this.tvAgeintake = tvAgeintake;
    this.tvCode = tvCode;
    this.tvMmtXy = tvMmtXy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the inflated root rather than the
    // parent, which is what bind needs; the parent is still passed so the root gets matching
    // layout params. When attachToParent is true, a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_face_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceAddBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // A break skips the return and falls through to the throw with id still holding the failed
    // lookup. For example, with btn_bind and cb_xy found but common_head absent, id is
    // R.id.common_head and the message names that entry, whatever later ids are also missing.
    missingId: {
      id = R.id.btn_bind;
      AppCompatButton btnBind = rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.cb_xy;
      CheckBox cbXy = rootView.findViewById(id);
      if (cbXy == null) {
        break missingId;
      }

      id = R.id.common_head;
      // Kept as a plain View because only the nested binding is stored; its own lookups run before
      // the remaining ids here are checked.
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      ViewCommonHeadBinding binding_commonHead = ViewCommonHeadBinding.bind(commonHead);

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_idno;
      EditText etIdno = rootView.findViewById(id);
      if (etIdno == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_face_image;
      RoundImageView ivFaceImage = rootView.findViewById(id);
      if (ivFaceImage == null) {
        break missingId;
      }

      id = R.id.ll_updata;
      LinearLayout llUpdata = rootView.findViewById(id);
      if (llUpdata == null) {
        break missingId;
      }

      id = R.id.tv_ageintake;
      TextView tvAgeintake = rootView.findViewById(id);
      if (tvAgeintake == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_mmt_xy;
      TextView tvMmtXy = rootView.findViewById(id);
      if (tvMmtXy == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast then requires the root itself to be
      // a LinearLayout, otherwise a ClassCastException is thrown.
      return new ActivityFaceAddBinding((LinearLayout) rootView, btnBind, cbXy, binding_commonHead,
          etCode, etIdno, etMobile, etName, ivFaceImage, llUpdata, tvAgeintake, tvCode, tvMmtXy);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
