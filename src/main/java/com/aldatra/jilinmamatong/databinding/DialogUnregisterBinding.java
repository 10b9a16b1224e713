/*
 * Binds the views of the dialog_unregister layout to typed final fields. Either inflate overload
 * builds the layout and passes its root to bind, which can also be called on a tree already
 * inflated from that layout. bind checks all seven child ids in a fixed order and constructs the
 * object only when every one is found, so each public field is non-null. A missing id ends in an
 * exception naming it.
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
import androidx.viewbinding.ViewBinding;

import com.aldatra.jilinmamatong.R;

public final class DialogUnregisterBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editPhoneCode;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDerc;

  @NonNull
  public final TextView tvUserPhone;

  private DialogUnregisterBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editPhoneCode, @NonNull TextView tvCancel, @NonNull TextView tvGetCode,
      @NonNull TextView tvSure, @NonNull TextView tvTitle, @NonNull TextView tvTitleDerc,
      @NonNull TextView tvUserPhone) {
    this.rootView = rootView;
    this.editPhoneCode = editPhoneCode;
    this.tvCancel = tvCancel;
    this.tvGetCode = tvGetCode;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.tvTitleDerc = tvTitleDerc;
    this.tvUserPhone = tvUserPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params for it
    // while the next step decides on attaching; attachToParent true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnregisterBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_phone_code;
      EditText editPhoneCode = rootView.findViewById(id);
      if (editPhoneCode == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_derc;
      TextView tvTitleDerc = rootView.findViewById(id);
      if (tvTitleDerc == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = rootView.findViewById(id);
      if (tvUserPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DialogUnregisterBinding((LinearLayout) rootView, editPhoneCode, tvCancel,
          tvGetCode, tvSure, tvTitle, tvTitleDerc, tvUserPhone);
    }
    // getResourceName turns the numeric id into its full resource name for the message; when
    // several views are missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
