/*
 * Binds AccountBalanceActivity's four view fields to views found by id, and nulls them again on
 * unbind. The one-argument constructor searches the activity's window decor view. A missing view,
 * or a view of another type, makes the lookup throw instead of leaving a field null.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

public class AccountBalanceActivity_ViewBinding implements Unbinder {
  private AccountBalanceActivity target;

  @UiThread
  public AccountBalanceActivity_ViewBinding(AccountBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBalanceActivity_ViewBinding(AccountBalanceActivity target, View source) {
    this.target = target;

    target.tv_accountno = Utils.findRequiredViewAsType(source, R.id.tv_accountno, "field 'tv_accountno'", TextView.class);
    target.tv_accounttype = Utils.findRequiredViewAsType(source, R.id.tv_accounttype, "field 'tv_accounttype'", TextView.class);
    target.tv_accountbal = Utils.findRequiredViewAsType(source, R.id.tv_accountbal, "field 'tv_accountbal'", TextView.class);
    target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBalanceActivity target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are nulled, so this binding stops referring to the
    // activity.
    this.target = null;

    target.tv_accountno = null;
    target.tv_accounttype = null;
    target.tv_accountbal = null;
    target.title_common = null;
  }
}
