/*
 * Looks up the title bar by id in the activity's decor view or a given root and stores it in
 * title_common. unbind clears it again and may run only once.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

public class StaticPageActivity_ViewBinding implements Unbinder {
  private StaticPageActivity target;

  public StaticPageActivity_ViewBinding(StaticPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StaticPageActivity_ViewBinding(StaticPageActivity target, View source) {
    this.target = target;

    target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    StaticPageActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_common = null;
  }
}
