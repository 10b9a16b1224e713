/*
 * Binds the activity_register layout and holds nineteen child views: four EditTexts, four Material
 * TextInputLayouts, a check box, two image views, seven text views and one plain View. Either
 * inflate overload inflates the layout and passes the root to bind. bind resolves each child once,
 * in alphabetical id order, and throws at the first one that is missing, so only a complete set
 * reaches the private constructor. The fields are final, so a binding always refers to the same
 * view objects.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.aldatra.jilinmamatong.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final View centerLine;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText editDxcode;

  @NonNull
  public final EditText editLogin;

  @NonNull
  public final EditText editPass;

  @NonNull
  public final EditText editPassAgain;

  /**
   * inputLayout1 to inputLayout4 are numbered rather than named. The view each one refers to is
   * fixed only by the ids input_layout1 to input_layout4 in the layout.
   */
  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final TextInputLayout inputLayout3;

  @NonNull
  public final TextInputLayout inputLayout4;

  @NonNull
  public final ImageView ivWatch;

  @NonNull
  public final ImageView ivWatchPass;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvGetCodeLength;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvResetPass;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * The parameter order follows the field order and the bind lookup order. Swapping two arguments
   * of the same type, such as two of the EditTexts, would compile but wire the wrong views.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogin,
      @NonNull View centerLine, @NonNull CheckBox checkbox, @NonNull EditText editDxcode,
      @NonNull EditText editLogin, @NonNull EditText editPass, @NonNull EditText editPassAgain,
      @NonNull TextInputLayout inputLayout1, @NonNull TextInputLayout inputLayout2,
      @NonNull TextInputLayout inputLayout3, @NonNull TextInputLayout inputLayout4,
      @NonNull ImageView ivWatch, @NonNull ImageView ivWatchPass, @NonNull TextView tvGetCode,
      @NonNull TextView tvGetCodeLength, @NonNull TextView tvRegister,
      @NonNull TextView tvResetPass, @NonNull TextView tvTitle, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.centerLine = centerLine;
    this.checkbox = checkbox;
    this.editDxcode = editDxcode;
    this.editLogin = editLogin;
    this.editPass = editPass;
    this.editPassAgain = editPassAgain;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.inputLayout4 = inputLayout4;
    this.ivWatch = ivWatch;
    this.ivWatchPass = ivWatchPass;
    this.tvGetCode = tvGetCode;
    this.tvGetCodeLength = tvGetCodeLength;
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
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent LayoutParams and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than the parent,
    // which bind needs for the LinearLayout cast. attachToParent true then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.center_line;
      // Looked up as View, so an element of any type with id center_line satisfies it.
      View centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit_dxcode;
      EditText editDxcode = rootView.findViewById(id);
      if (editDxcode == null) {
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

      id = R.id.edit_pass_again;
      EditText editPassAgain = rootView.findViewById(id);
      if (editPassAgain == null) {
        break missingId;
      }

      id = R.id.input_layout1;
      // The element must be the Material TextInputLayout or a subclass. A plain layout with this
      // id fails the implicit cast with ClassCastException, not the null check.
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

      id = R.id.input_layout4;
      TextInputLayout inputLayout4 = rootView.findViewById(id);
      if (inputLayout4 == null) {
        break missingId;
      }

      id = R.id.iv_watch;
      ImageView ivWatch = rootView.findViewById(id);
      if (ivWatch == null) {
        break missingId;
      }

      id = R.id.iv_watch_pass;
      ImageView ivWatchPass = rootView.findViewById(id);
      if (ivWatchPass == null) {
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

      // The id tv_title is also bound in ActivityRechargeResultBinding. Each binding searches only
      // its own tree, so the shared name causes no clash.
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

      // Reached only after all nineteen checks pass. The arguments are passed in the constructor's
      // parameter order.
      return new ActivityRegisterBinding((LinearLayout) rootView, btnLogin, centerLine, checkbox,
          editDxcode, editLogin, editPass, editPassAgain, inputLayout1, inputLayout2, inputLayout3,
          inputLayout4, ivWatch, ivWatchPass, tvGetCode, tvGetCodeLength, tvRegister, tvResetPass,
          tvTitle, tvUserAgreement);
    }
    // For example, a tree that holds every view except tv_register sets id to R.id.tv_register
    // just before the break. The message then carries that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
