/*
 * Connects LoginActivity to its layout by looking up the image, the phone and password inputs, and
 * four clickable views by id, and assigning them to the activity's fields. Clicks on the login,
 * return, forgot-password and register views go to the activity's onClick through
 * DebouncingOnClickListener. unbind clears the fields, detaches the four listeners, and throws
 * IllegalStateException if it is called again.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.EditTextWithClear;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View btnReturnView;

  private View btnLoginView;

  private View missPasswordView;

  private View btnRegisterView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // LoginActivity.onCreate calls setAlpha on this field, so the binding must exist by then.
    target.image_lin2 = Utils.findRequiredViewAsType(source, R.id.image_lin2, "field 'image_lin2'", ImageView.class);
    target.mUserNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'mUserNumber'", EditTextWithClear.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPassword'", EditText.class);
    // The message names both the field and the method, and it is used in the error if btn_login is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    // Debouncing suppresses rapid repeat clicks, so one tap starts one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'mReturn' and method 'onClick'");
    target.mReturn = Utils.castView(view, R.id.btn_return, "field 'mReturn'", ImageView.class);
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miss_password, "field 'mTextPassword' and method 'onClick'");
    target.mTextPassword = Utils.castView(view, R.id.miss_password, "field 'mTextPassword'", TextView.class);
    missPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The btn_register id is stored in the new_register field and opens registration through
    // onClick.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'new_register' and method 'onClick'");
    target.new_register = Utils.castView(view, R.id.btn_register, "field 'new_register'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_lin2 = null;
    target.mUserNumber = null;
    target.mPassword = null;
    target.mBtnLogin = null;
    target.mReturn = null;
    target.mTextPassword = null;
    target.new_register = null;

    // Listeners are detached so the views stop calling back into the finished activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
    missPasswordView.setOnClickListener(null);
    missPasswordView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
