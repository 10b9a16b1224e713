/*
 * Binds the three password inputs, the submit button and the title bar of ChangeLoginPwdActivity
 * into its fields, and routes submit clicks to its onClick. The fields are written directly from
 * here. unbind nulls them and removes the button listener, and it may run only once.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

public class ChangeLoginPwdActivity_ViewBinding implements Unbinder {
  private ChangeLoginPwdActivity target;

  private View mloginBtnView;

  @UiThread
  public ChangeLoginPwdActivity_ViewBinding(ChangeLoginPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLoginPwdActivity_ViewBinding(final ChangeLoginPwdActivity target, View source) {
    this.target = target;

    View view;
    // The field named et_oldpassword is filled from the view with id et_phonenumber, so the
    // old-password input in the layout must keep that id.
    target.et_oldpassword = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'et_oldpassword'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_sure_password = Utils.findRequiredViewAsType(source, R.id.et_sure_password, "field 'et_sure_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mlogin_btn, "field 'mbtn_login' and method 'onClick'");
    // castView checks that the view found for mlogin_btn is a Button before assigning it, and that
    // same view also receives the click listener.
    target.mbtn_login = Utils.castView(view, R.id.mlogin_btn, "field 'mbtn_login'", Button.class);
    mloginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null.
    ChangeLoginPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_oldpassword = null;
    target.et_new_password = null;
    target.et_sure_password = null;
    target.mbtn_login = null;
    target.title_common = null;

    mloginBtnView.setOnClickListener(null);
    mloginBtnView = null;
  }
}
