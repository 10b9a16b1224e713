/*
 * Copies the six views that TransactionRecordActivity uses, looked up by ID, into its fields and
 * clears them on unbind. findRequiredViewAsType fails when a view is missing or has the wrong
 * type, so the layout must contain all of them.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.lanvavik.citycomm.jilin.R;

public class TransactionRecordActivity_ViewBinding implements Unbinder {
  private TransactionRecordActivity target;

  @UiThread
  public TransactionRecordActivity_ViewBinding(TransactionRecordActivity target) {
    // Looks the views up from the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionRecordActivity_ViewBinding(TransactionRecordActivity target, View source) {
    this.target = target;

    target.btnback = Utils.findRequiredViewAsType(source, R.id.btnback, "field 'btnback'", ImageView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb_recharge = Utils.findRequiredViewAsType(source, R.id.rb_recharge, "field 'rb_recharge'", RadioButton.class);
    target.rb_consumption = Utils.findRequiredViewAsType(source, R.id.rb_consumption, "field 'rb_consumption'", RadioButton.class);
    target.pulltorefresh = Utils.findRequiredViewAsType(source, R.id.pulltorefresh, "field 'pulltorefresh'", MaterialRefreshLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionRecordActivity target = this.target;
    // unbind may run once: the target reference is dropped first, so a second call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields means the activity no longer holds its views after unbinding.
    target.btnback = null;
    target.rg = null;
    target.rb_recharge = null;
    target.rb_consumption = null;
    target.pulltorefresh = null;
    target.recycle_view = null;
  }
}
