/*
 * Binds the activity's views. The constructor looks up each required view under a root view, casts
 * it into the matching field of the activity, and attaches a debouncing listener to btn_confirm
 * that forwards to onClick. The activity keeps this object as its Unbinder and calls unbind in
 * onDestroy, which nulls each field and detaches the listener; a second unbind throws.
 */
package com.lanvavik.citycomm.jilin.ui.activity.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

public class ChangHttpAddressActivity_ViewBinding implements Unbinder {
  private ChangHttpAddressActivity target;

  private View view2131361892;

  public ChangHttpAddressActivity_ViewBinding(ChangHttpAddressActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ChangHttpAddressActivity_ViewBinding(final ChangHttpAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the string
    // names the field in that message.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", CommonTitleBar.class);
    target.et_address1 = Utils.findRequiredViewAsType(source, R.id.et_address1, "field 'et_address1'", EditText.class);
    target.et_address2 = Utils.findRequiredViewAsType(source, R.id.et_address2, "field 'et_address2'", EditText.class);
    target.et_address3 = Utils.findRequiredViewAsType(source, R.id.et_address3, "field 'et_address3'", EditText.class);
    target.et_post1 = Utils.findRequiredViewAsType(source, R.id.et_post1, "field 'et_post1'", EditText.class);
    target.et_post2 = Utils.findRequiredViewAsType(source, R.id.et_post2, "field 'et_post2'", EditText.class);
    target.et_post3 = Utils.findRequiredViewAsType(source, R.id.et_post3, "field 'et_post3'", EditText.class);
    // The button view is kept in a field so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view2131361892 = view;
    // The debouncing listener ignores a second click that arrives before it re-enables on the next
    // main-thread pass, so a double tap does not run initConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb_app = Utils.findRequiredViewAsType(source, R.id.rb_app, "field 'rb_app'", RadioButton.class);
    target.rb_pt = Utils.findRequiredViewAsType(source, R.id.rb_pt, "field 'rb_pt'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ChangHttpAddressActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.et_address1 = null;
    target.et_address2 = null;
    target.et_address3 = null;
    target.et_post1 = null;
    target.et_post2 = null;
    target.et_post3 = null;
    target.btn_confirm = null;
    target.rg = null;
    target.rb_app = null;
    target.rb_pt = null;

    // Detaching the listener stops the button holding the anonymous class that captures target.
    view2131361892.setOnClickListener(null);
    view2131361892 = null;
  }
}
