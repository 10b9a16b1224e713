/*
 * Binds PayResultActivity's title bar and six order text views by id, and hooks the confirm button
 * to the activity's onClick, which finishes the activity. The constructor without a root searches
 * the window decor view, and any missing or mistyped view makes binding throw. unbind clears the
 * fields, then detaches the click listener it kept a reference to.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  /**
   * The confirm button has no field on the activity, so this reference is how unbind reaches its
   * listener.
   */
  private View btnSureView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
    target.tv_ordid = Utils.findRequiredViewAsType(source, R.id.tv_ordid, "field 'tv_ordid'", TextView.class);
    target.tv_txnamt = Utils.findRequiredViewAsType(source, R.id.tv_txnamt, "field 'tv_txnamt'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_ordstate = Utils.findRequiredViewAsType(source, R.id.tv_ordstate, "field 'tv_ordstate'", TextView.class);
    target.tv_ordtype = Utils.findRequiredViewAsType(source, R.id.tv_ordtype, "field 'tv_ordtype'", TextView.class);
    target.tv_paychn1 = Utils.findRequiredViewAsType(source, R.id.tv_paychn1, "field 'tv_paychn1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    btnSureView = view;
    // The listener is debounced: a repeat tap before the previous one has been handled is ignored,
    // so onClick is not run twice for one double tap.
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
    PayResultActivity target = this.target;
    // A repeated unbind throws here, before the listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_common = null;
    target.tv_ordid = null;
    target.tv_txnamt = null;
    target.tv_time = null;
    target.tv_ordstate = null;
    target.tv_ordtype = null;
    target.tv_paychn1 = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
