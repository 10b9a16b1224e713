/*
 * Binds the title bar, refresh layout and list view of a MessageActivity into its fields by id,
 * and clears those fields again on unbind. Each lookup fails with an exception if the id is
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

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Searches the activity's window decor view, so setContentView must have run before this.
   */
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
    target.pulltorefresh = Utils.findRequiredViewAsType(source, R.id.pulltorefresh, "field 'pulltorefresh'", MaterialRefreshLayout.class);
    target.lv_searchlist = Utils.findRequiredViewAsType(source, R.id.lv_searchlist, "field 'lv_searchlist'", ListViewInScrollView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // target is nulled below, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_common = null;
    target.pulltorefresh = null;
    target.lv_searchlist = null;
  }
}
