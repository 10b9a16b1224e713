/*
 * Holds typed references to the activity_face_delete layout: a delete button, a common_head header
 * bound as its own ViewCommonHeadBinding, four EditTexts and a TextView. Either inflate overload
 * creates the view tree and passes it to bind. bind looks up the seven ids in a fixed order and
 * fails fast on the first absent one; otherwise it builds the instance through the private
 * constructor.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class ActivityFaceDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final ViewCommonHeadBinding commonHead;

  @NonNull
  public final EditText edIdno;

  @NonNull
  public final EditText edName;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final TextView tvCode;

  private ActivityFaceDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnDelete, @NonNull ViewCommonHeadBinding commonHead,
      @NonNull EditText edIdno, @NonNull EditText edName, @NonNull EditText etCode,
      @NonNull EditText etMobile, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.commonHead = commonHead;
    this.edIdno = edIdno;
    this.edName = edName;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no container to resolve against and
    // are dropped by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the inflated root itself, which bind needs; attaching is
    // then done by addView, which throws a NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.activity_face_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceDeleteBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // Only the first missing id is reported. If btn_delete and common_head exist but ed_idno does
    // not, the block is left with id equal to R.id.ed_idno and the exception names ed_idno.
    missingId: {
      id = R.id.btn_delete;
      AppCompatButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.common_head;
      View commonHead = rootView.findViewById(id);
      if (commonHead == null) {
        break missingId;
      }
      ViewCommonHeadBinding binding_commonHead = ViewCommonHeadBinding.bind(commonHead);

      id = R.id.ed_idno;
      EditText edIdno = rootView.findViewById(id);
      if (edIdno == null) {
        break missingId;
      }

      id = R.id.ed_name;
      EditText edName = rootView.findViewById(id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must itself be a LinearLayout or
      // the cast throws a ClassCastException.
      return new ActivityFaceDeleteBinding((LinearLayout) rootView, btnDelete, binding_commonHead,
          edIdno, edName, etCode, etMobile, tvCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
