/*
 * ButterKnife binding for BusLineQueryListActivity: the constructor looks up the title bar,
 * refresh layout and RecyclerView by id and stores them in the activity's fields, and unbind
 * clears them again. findRequiredViewAsType fails if a view is missing or has another type, and
 * unbind throws IllegalStateException if called twice.
 */
package com.lanvavik.citycomm.jilin.ui.activity.querydetailed;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

public class BusLineQueryListActivity_ViewBinding implements Unbinder {
  private BusLineQueryListActivity target;

  @UiThread
  public BusLineQueryListActivity_ViewBinding(BusLineQueryListActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusLineQueryListActivity_ViewBinding(BusLineQueryListActivity target, View source) {
    this.target = target;

    target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
    target.pulltorefresh = Utils.findRequiredViewAsType(source, R.id.pulltorefresh, "field 'pulltorefresh'", MaterialRefreshLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BusLineQueryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_common = null;
    target.pulltorefresh = null;
    target.recycle_view = null;
  }
}
