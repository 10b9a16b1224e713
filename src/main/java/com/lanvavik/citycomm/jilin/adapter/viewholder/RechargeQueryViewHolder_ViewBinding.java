/*
 * Binds the five TextViews of one recharge query row to the fields of a RechargeQueryViewHolder by
 * resource id, and later clears them. The constructor does every lookup at once; unbind undoes
 * them and may run only once.
 */
package com.lanvavik.citycomm.jilin.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

public class RechargeQueryViewHolder_ViewBinding implements Unbinder {
  private RechargeQueryViewHolder target;

  /**
   * Each lookup throws if the id is absent from source or the view is not a TextView, naming the
   * field in its message, so a layout missing any of these ids cannot be bound.
   */
  public RechargeQueryViewHolder_ViewBinding(RechargeQueryViewHolder target, View source) {
    this.target = target;

    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_txnaftamt = Utils.findRequiredViewAsType(source, R.id.tv_txnaftamt, "field 'tv_txnaftamt'", TextView.class);
    target.tv_payamt = Utils.findRequiredViewAsType(source, R.id.tv_payamt, "field 'tv_payamt'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeQueryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the null check above and throw.
    this.target = null;

    target.tv_type = null;
    target.tv_time = null;
    target.tv_state = null;
    target.tv_txnaftamt = null;
    target.tv_payamt = null;
  }
}
