/*
 * Connects rv_list in BusLineOpenActivity to its view. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches the given source.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

public class BusLineOpenActivity_ViewBinding implements Unbinder {
  private BusLineOpenActivity target;

  @UiThread
  public BusLineOpenActivity_ViewBinding(BusLineOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusLineOpenActivity_ViewBinding(BusLineOpenActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusLineOpenActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field leaves no reference from the activity to the view.
    target.rv_list = null;
  }
}
