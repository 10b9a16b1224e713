/*
 * Binds the title bar, refresh layout and list view of a RechargeListActivity into its fields by
 * id, and clears those fields again on unbind. Each lookup fails with an exception if the id is
 * missing or the view has another type.
 */
package com.lanvavik.citycomm.jilin.ui.activity.querydetailed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.ui.wedget.ListViewInScrollView;

public class RechargeListActivity_ViewBinding implements Unbinder {
  private RechargeListActivity target;

  /**
   * Searches the activity's window decor view, so the content layout must already be set when this
   * runs.
   */
  public RechargeListActivity_ViewBinding(RechargeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeListActivity_ViewBinding(RechargeListActivity target, View source) {
    this.target = target;

    target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
    target.pulltorefresh = Utils.findRequiredViewAsType(source, R.id.pulltorefresh, "field 'pulltorefresh'", MaterialRefreshLayout.class);
    target.lv_searchlist = Utils.findRequiredViewAsType(source, R.id.lv_searchlist, "field 'lv_searchlist'", ListViewInScrollView.class);
  }

  @Override
  public void unbind() {
    RechargeListActivity target = this.target;
    // Unbind works only once. target is nulled below, so a second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_common = null;
    target.pulltorefresh = null;
    target.lv_searchlist = null;
  }
}
