/*
 * Looks up the title bar, nickname field and submit button under a root view and stores them in
 * the activity's fields. It routes submit clicks to NickNameActivity.onClick through ButterKnife's
 * debouncing listener, which drops rapid repeat clicks. unbind undoes all of this and may run only
 * once.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

/**
 * 更改昵称 页面
 *
 * */
public class NickNameActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private NickNameActivity target;

  /**
   * The submit button is kept here so unbind can detach its listener.
   */
  private View view2131361911;

  public NickNameActivity_ViewBinding(NickNameActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
    this.target = target;

    View view;
    target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view2131361911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NickNameActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_common = null;
    target.et_nickname = null;

    view2131361911.setOnClickListener(null);
    view2131361911 = null;
  }
}
