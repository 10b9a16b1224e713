/*
 * Binds AccountPrepaidsActivity's views by id and sends taps on the pay and back buttons to the
 * activity's onClick. Each tap passes through a debouncing listener. The tapped views are kept in
 * btnPayView and btnBackView so unbind can remove those listeners after clearing the activity's
 * fields. A lookup that finds no view, or a view of another type, throws.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.LastInputEditText;

public class AccountPrepaidsActivity_ViewBinding implements Unbinder {
  private AccountPrepaidsActivity target;

  /**
   * These two references exist only so unbind can detach the click listeners. The back button has
   * no field on the activity.
   */
  private View btnPayView;
  private View btnBackView;

  @UiThread
  public AccountPrepaidsActivity_ViewBinding(AccountPrepaidsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountPrepaidsActivity_ViewBinding(final AccountPrepaidsActivity target, View source) {
    this.target = target;

    View view;
    // The pay button is both a field and a click source. It is found once as a plain View, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayView = view;
    // The debouncing listener ignores a tap that arrives before the previous tap has been handled,
    // so a fast double tap on pay reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_recharge = Utils.findRequiredViewAsType(source, R.id.et_recharge, "field 'et_recharge'", LastInputEditText.class);
    target.lv_bank = Utils.findRequiredViewAsType(source, R.id.lv_bank, "field 'lv_bank'", ListView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_poundage = Utils.findRequiredViewAsType(source, R.id.tv_poundage, "field 'tv_poundage'", TextView.class);
    target.tv_totalamount = Utils.findRequiredViewAsType(source, R.id.tv_totalamount, "field 'tv_totalamount'", TextView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountPrepaidsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_pay = null;
    target.et_recharge = null;
    target.lv_bank = null;
    target.tv_balance = null;
    target.tv_poundage = null;
    target.tv_totalamount = null;
    target.recycle_view = null;

    // Listeners are detached only after the fields are cleared. A repeated unbind has already
    // thrown before this point.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
