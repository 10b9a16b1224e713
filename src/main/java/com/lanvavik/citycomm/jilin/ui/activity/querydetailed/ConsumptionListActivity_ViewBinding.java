/*
 * ButterKnife binding for ConsumptionListActivity: the constructor finds the title bar, refresh
 * layout and ListViewInScrollView by id and writes them into the activity's fields, and unbind
 * nulls them. A missing view or a wrong type makes findRequiredViewAsType fail, and a second
 * unbind throws IllegalStateException.
 */
package com.lanvavik.citycomm.jilin.ui.activity.querydetailed;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.ui.wedget.ListViewInScrollView;

public class ConsumptionListActivity_ViewBinding implements Unbinder {
  private ConsumptionListActivity target;

  @UiThread
  public ConsumptionListActivity_ViewBinding(ConsumptionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumptionListActivity_ViewBinding(ConsumptionListActivity target, View source) {
    this.target = target;

    target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
    target.pulltorefresh = Utils.findRequiredViewAsType(source, R.id.pulltorefresh, "field 'pulltorefresh'", MaterialRefreshLayout.class);
    target.lv_searchlist = Utils.findRequiredViewAsType(source, R.id.lv_searchlist, "field 'lv_searchlist'", ListViewInScrollView.class);
  }

  @Override
  public void unbind() {
    ConsumptionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above reject any later unbind call.
    this.target = null;

    target.title_common = null;
    target.pulltorefresh = null;
    target.lv_searchlist = null;
  }
}
