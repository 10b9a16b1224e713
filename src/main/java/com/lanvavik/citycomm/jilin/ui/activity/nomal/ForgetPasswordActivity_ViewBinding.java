/*
 * Connects ForgetPasswordActivity to its layout by looking up each view by id and storing it in
 * the activity's package-visible fields. Clicks on btn_code and btn_mobilepassword are routed to
 * the activity's onClick through DebouncingOnClickListener. unbind reverses this by clearing the
 * fields and detaching both listeners, and it can run once, because a second call throws
 * IllegalStateException.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners.
   */
  private View btnCodeView;

  private View btnMobilePasswordView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view has a different type, and
    // the string names the field in that error.
    target.edt_Phone = Utils.findRequiredViewAsType(source, R.id.edt_Phone, "field 'edt_Phone'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onClick'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", Button.class);
    btnCodeView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so rapid taps don't
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    target.edit_affirmpassword = Utils.findRequiredViewAsType(source, R.id.edit_affirmpassword, "field 'edit_affirmpassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_mobilepassword, "field 'btn_mobilepassword' and method 'onClick'");
    target.btn_mobilepassword = Utils.castView(view, R.id.btn_mobilepassword, "field 'btn_mobilepassword'", Button.class);
    btnMobilePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // target is nulled below, so a second unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_Phone = null;
    target.edt_code = null;
    target.btn_code = null;
    target.edt_password = null;
    target.edit_affirmpassword = null;
    target.btn_mobilepassword = null;
    target.titleBar = null;

    // The listeners are removed as well as the references, so the views no longer call back into
    // the activity.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnMobilePasswordView.setOnClickListener(null);
    btnMobilePasswordView = null;
  }
}
