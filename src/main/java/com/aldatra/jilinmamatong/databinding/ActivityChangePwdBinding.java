/*
 * View binding for the change-password layout, holding twelve child views: three text views, four
 * edit texts, three TextInputLayout wrappers and two image views. inflate creates the layout and
 * passes it to bind. bind resolves every id in the order listed and stops at the first lookup that
 * returns null, throwing with that id's resource name. Otherwise it calls the private constructor,
 * so all twelve fields are non-null. Nothing is cached between calls, so each bind performs fresh
 * lookups.
 */
package com.aldatra.jilinmamatong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.aldatra.jilinmamatong.R;

public final class ActivityChangePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText editDxcode;

  @NonNull
  public final EditText editLogin;

  @NonNull
  public final EditText editPass;

  @NonNull
  public final EditText editPassAgain;

  /**
   * The three TextInputLayout fields come from the Material components library; bind finds them by
   * id just like the plain widgets.
   */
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

  /**
   * Takes the root plus all twelve views in lookup order, and is kept private so that a binding
   * cannot be built with a null view.
   */
  private ActivityChangePwdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogin,
      @NonNull EditText editDxcode, @NonNull EditText editLogin, @NonNull EditText editPass,
      @NonNull EditText editPassAgain, @NonNull TextInputLayout inputLayout2,
      @NonNull TextInputLayout inputLayout3, @NonNull TextInputLayout inputLayout4,
      @NonNull ImageView ivWatch, @NonNull ImageView ivWatchPass, @NonNull TextView tvGetCode,
      @NonNull TextView tvGetCodeLength) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.editDxcode = editDxcode;
    this.editLogin = editLogin;
    this.editPass = editPass;
    this.editPassAgain = editPassAgain;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.inputLayout4 = inputLayout4;
    this.ivWatch = ivWatch;
    this.ivWatchPass = ivWatchPass;
    this.tvGetCode = tvGetCode;
    this.tvGetCodeLength = tvGetCodeLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's own root rather than parent, and
    // bind needs that root as its search root.
    View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception then names.
    int id;
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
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

      // findViewById's result is cast on assignment, so a view of a different type under this id
      // would fail with a ClassCastException rather than the missing-view error.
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

      return new ActivityChangePwdBinding((LinearLayout) rootView, btnLogin, editDxcode, editLogin,
          editPass, editPassAgain, inputLayout2, inputLayout3, inputLayout4, ivWatch, ivWatchPass,
          tvGetCode, tvGetCodeLength);
    }
    // Reached only through a break, so id is the last id tried, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
