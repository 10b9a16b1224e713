/*
 * Wraps the view tree of the activity_forget_pass layout in one object that holds a typed,
 * non-null reference to the root LinearLayout and to each of nineteen views found by id. The two
 * inflate methods inflate the layout and pass its root to bind. bind can also be called directly
 * on a tree that already exists. It looks up every id in a fixed order, then either builds the
 * object through the private constructor or throws naming the first id it could not find, so no
 * partly filled instance is ever returned.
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

public final class ActivityForgetPassBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view that bind searched, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, it is final and set once in the constructor from a lookup that
   * bind has already checked for null.
   */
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
   * Private, so an instance comes only from bind; it stores the arguments without checking them
   * and relies on bind having rejected each null.
   */
  private ActivityForgetPassBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogin,
      @NonNull View centerLine, @NonNull CheckBox checkbox, @NonNull EditText editDxcode,
      @NonNull EditText editLogin, @NonNull EditText editPass, @NonNull EditText editPassAgain,
      @NonNull TextInputLayout inputLayout1, @NonNull TextInputLayout inputLayout2,
      @NonNull TextInputLayout inputLayout3, @NonNull TextInputLayout inputLayout4,
      @NonNull ImageView ivWatch, @NonNull ImageView ivWatchPass, @NonNull TextView tvGetCode,
      @NonNull TextView tvGetCodeLength, @NonNull TextView tvRegister, @NonNull TextView tvResetPass,
      @NonNull TextView tvTitle, @NonNull TextView tvUserAgreement) {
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

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ActivityForgetPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching and makes it return the inflated root
    // instead of parent, while a non-null parent still supplies layout params; attaching is done
    // by hand below so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_forget_pass, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPassBinding bind(@NonNull View rootView) {
    // Holds the last id tried, which after a break is the id of the view that was not found.
    int id;
    // Lookups run in this order and the first null one ends the block; if both edit_pass and
    // iv_watch were absent, the message would name edit_pass because it is tried earlier.
    missingId: {
      id = R.id.btn_login;
      // findViewById searches rootView and its descendants; the result is cast to the declared
      // type, so a view with this id but an incompatible class fails with ClassCastException
      // instead of reaching the null check.
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.center_line;
      // Declared as plain View, so this id may belong to a view of any class.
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityForgetPassBinding((LinearLayout) rootView, btnLogin, centerLine, checkbox,
          editDxcode, editLogin, editPass, editPassAgain, inputLayout1, inputLayout2, inputLayout3,
          inputLayout4, ivWatch, ivWatchPass, tvGetCode, tvGetCodeLength, tvRegister, tvResetPass,
          tvTitle, tvUserAgreement);
    }
    // Reached only by a break. The numeric ID is turned into a name like
    // "com.aldatra.jilinmamatong:id/btn_login" so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as a NullPointerException, whether they came through inflate or
    // called bind directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
