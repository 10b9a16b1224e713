/*
 * Connects RechargeWaitingActivity's annotated view fields and its btn_sure click handler to the
 * views in its layout, and later undoes that wiring. The one-argument constructor looks views up
 * from the activity's decor view, so it must run after the content view is set. unbind clears
 * every field and the click listener, and it may run only once.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

public class RechargeWaitingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as cleared.
   */
  private RechargeWaitingActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131361912;

  public RechargeWaitingActivity_ViewBinding(RechargeWaitingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeWaitingActivity_ViewBinding(final RechargeWaitingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.tv_cardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tv_cardno'", TextView.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    target.ll_wait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'll_wait'", LinearLayout.class);
    target.tv_ordid = Utils.findRequiredViewAsType(source, R.id.tv_ordid, "field 'tv_ordid'", TextView.class);
    target.tv_ordamt = Utils.findRequiredViewAsType(source, R.id.tv_ordamt, "field 'tv_ordamt'", TextView.class);
    target.tv_txnamt = Utils.findRequiredViewAsType(source, R.id.tv_txnamt, "field 'tv_txnamt'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_ordstate = Utils.findRequiredViewAsType(source, R.id.tv_ordstate, "field 'tv_ordstate'", TextView.class);
    target.tv_ordtype = Utils.findRequiredViewAsType(source, R.id.tv_ordtype, "field 'tv_ordtype'", TextView.class);
    target.tv_paychn1 = Utils.findRequiredViewAsType(source, R.id.tv_paychn1, "field 'tv_paychn1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view2131361912 = view;
    // The debouncing listener filters out rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeWaitingActivity target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_common = null;
    target.progressBar1 = null;
    target.tv_cardno = null;
    target.ll_success = null;
    target.ll_wait = null;
    target.tv_ordid = null;
    target.tv_ordamt = null;
    target.tv_txnamt = null;
    target.tv_time = null;
    target.tv_ordstate = null;
    target.tv_ordtype = null;
    target.tv_paychn1 = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    view2131361912.setOnClickListener(null);
    view2131361912 = null;
  }
}
