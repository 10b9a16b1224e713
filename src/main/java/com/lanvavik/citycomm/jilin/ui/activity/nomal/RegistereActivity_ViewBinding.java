/*
 * Wires the registration screen's views into a RegistereActivity and sends their clicks back to
 * it. The constructor looks up each view by id and stores it in the activity's field. For the four
 * clickable views it also attaches a debouncing listener that forwards to target.onClick. The four
 * View fields keep those views so unbind can later remove their listeners, and unbind may run only
 * once.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

public class RegistereActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which also marks the binding as already
   * cleared.
   */
  private RegistereActivity target;

  private View viewNext;

  private View viewGetCode;

  private View viewRegisterAgreement;

  private View viewReturn;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public RegistereActivity_ViewBinding(RegistereActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistereActivity_ViewBinding(final RegistereActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has another type; the quoted string
    // names the field in that error.
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_register, "field 'mPhoneNumber'", EditText.class);
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mVerificationCode'", EditText.class);
    target.passagin_text = Utils.findRequiredViewAsType(source, R.id.passagin_text, "field 'passagin_text'", EditText.class);
    target.pass_text = Utils.findRequiredViewAsType(source, R.id.pass_text, "field 'pass_text'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.next, "field 'mBtnNext'", Button.class);
    viewNext = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap on
    // Next runs onClick once. All four listeners call the same onClick, which must tell them apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = Utils.castView(view, R.id.get_code, "field 'mBtnGetCode'", Button.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_agreement, "field 'tv_register_agreement' and method 'onClick'");
    target.tv_register_agreement = Utils.castView(view, R.id.tv_register_agreement, "field 'tv_register_agreement'", TextView.class);
    viewRegisterAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only bound as a field, with no listener; the activity has to read its checked state itself.
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'tv_return' and method 'onClick'");
    target.tv_return = Utils.castView(view, R.id.tv_return, "field 'tv_return'", TextView.class);
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegistereActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mVerificationCode = null;
    target.passagin_text = null;
    target.pass_text = null;
    target.mBtnNext = null;
    target.mBtnGetCode = null;
    target.tv_register_agreement = null;
    target.cb_agreement = null;
    target.tv_return = null;

    // Clearing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewRegisterAgreement.setOnClickListener(null);
    viewRegisterAgreement = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;
  }
}
