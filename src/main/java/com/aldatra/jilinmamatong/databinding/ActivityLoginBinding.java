/*
 * Holds typed, non-null references to the views of the activity_login layout: a LinearLayout root
 * and nineteen children found by id. inflate creates the tree from the layout resource and always
 * routes it through bind, which can also be applied to an existing tree. bind checks the ids one
 * at a time in a fixed order. It builds the object through the private constructor only when all
 * are present; otherwise it throws a NullPointerException whose message carries the resource name
 * of the first missing id.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.aldatra.jilinmamatong.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatButton, so the view with id btn_login must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final View centerLine;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editLogin;

  @NonNull
  public final EditText editPass;

  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final TextInputLayout inputLayout3;

  @NonNull
  public final ImageView ivWatch;

  @NonNull
  public final FrameLayout layoutLoginType3;

  @NonNull
  public final TextView tvChangeLogintype;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvGetCodeLength;

  @NonNull
  public final TextView tvGetCodeLength2;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvResetPass;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Private, so bind is the only path to an instance; each argument has already passed bind's null
   * check and is stored as given.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnLogin, @NonNull View centerLine, @NonNull CheckBox checkbox,
      @NonNull EditText editCode, @NonNull EditText editLogin, @NonNull EditText editPass,
      @NonNull TextInputLayout inputLayout1, @NonNull TextInputLayout inputLayout2,
      @NonNull TextInputLayout inputLayout3, @NonNull ImageView ivWatch,
      @NonNull FrameLayout layoutLoginType3, @NonNull TextView tvChangeLogintype,
      @NonNull TextView tvGetCode, @NonNull TextView tvGetCodeLength,
      @NonNull TextView tvGetCodeLength2, @NonNull TextView tvRegister,
      @NonNull TextView tvResetPass, @NonNull TextView tvTitle, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.centerLine = centerLine;
    this.checkbox = checkbox;
    this.editCode = editCode;
    this.editLogin = editLogin;
    this.editPass = editPass;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.ivWatch = ivWatch;
    this.layoutLoginType3 = layoutLoginType3;
    this.tvChangeLogintype = tvChangeLogintype;
    this.tvGetCode = tvGetCode;
    this.tvGetCodeLength = tvGetCodeLength;
    this.tvGetCodeLength2 = tvGetCodeLength2;
    this.tvRegister = tvRegister;
    this.tvResetPass = tvResetPass;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only while attachToParent is false, since addView is called on parent
   * without a check.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated layout root rather than parent,
    // and that root is the view bind has to search; a non-null parent still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the block is left by a break it still holds the id that
    // came back null.
    int id;
    // Every lookup below follows one pattern: set id, search, break on null. Adding a view means
    // adding such a block here and a constructor argument in the matching position.
    missingId: {
      id = R.id.btn_login;
      AppCompatButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = rootView.findViewById(id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_login;
      EditText editLogin = rootView.findViewById(id);
      if (editLogin == null) {
        break missingId;
      }

      id = R.id.edit_pass;
      EditText editPass = rootView.findViewById(id);
      if (editPass == null) {
        break missingId;
      }

      id = R.id.input_layout1;
      TextInputLayout inputLayout1 = rootView.findViewById(id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.input_layout2;
      TextInputLayout inputLayout2 = rootView.findViewById(id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.input_layout3;
      TextInputLayout inputLayout3 = rootView.findViewById(id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = R.id.iv_watch;
      ImageView ivWatch = rootView.findViewById(id);
      if (ivWatch == null) {
        break missingId;
      }

      id = R.id.layout_login_type3;
      FrameLayout layoutLoginType3 = rootView.findViewById(id);
      if (layoutLoginType3 == null) {
        break missingId;
      }

      id = R.id.tv_change_logintype;
      TextView tvChangeLogintype = rootView.findViewById(id);
      if (tvChangeLogintype == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_get_code_length;
      TextView tvGetCodeLength = rootView.findViewById(id);
      if (tvGetCodeLength == null) {
        break missingId;
      }

      // tv_get_code_length2 is a separate id from tv_get_code_length and is required on its own,
      // so a layout that has only the first still fails here.
      id = R.id.tv_get_code_length2;
      TextView tvGetCodeLength2 = rootView.findViewById(id);
      if (tvGetCodeLength2 == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_reset_pass;
      TextView tvResetPass = rootView.findViewById(id);
      if (tvResetPass == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root must itself be a LinearLayout or the
      // cast throws ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, centerLine, checkbox,
          editCode, editLogin, editPass, inputLayout1, inputLayout2, inputLayout3, ivWatch,
          layoutLoginType3, tvChangeLogintype, tvGetCode, tvGetCodeLength, tvGetCodeLength2,
          tvRegister, tvResetPass, tvTitle, tvUserAgreement);
    }
    // Control gets here only after a break from the block above, with id set to the failing
    // lookup; getResourceName turns that number into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
