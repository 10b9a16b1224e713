/*
 * Looks up this screen's title bar, two input fields, bind button, agreement checkbox and protocol
 * row under a root view, and assigns them to RealNameBindingActivity's fields. Two views, the bind
 * button and the agreement text, get ButterKnife debouncing listeners that forward to the
 * activity's onClick, which tells them apart by view id. unbind clears every field and detaches
 * both listeners, and it may run only once.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

/**
 * 实名绑定 页面
 *
 * */
public class RealNameBindingActivity_ViewBinding implements Unbinder {
  private RealNameBindingActivity target;

  /**
   * The bind button and agreement text views are kept so unbind can remove their listeners.
   */
  private View view2131361889;

  private View view2131362806;

  public RealNameBindingActivity_ViewBinding(RealNameBindingActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public RealNameBindingActivity_ViewBinding(final RealNameBindingActivity target, View source) {
    this.target = target;

    View view;
    target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
    target.et_realname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'et_realname'", EditText.class);
    target.et_idno = Utils.findRequiredViewAsType(source, R.id.et_idno, "field 'et_idno'", EditText.class);
    // The bind button is both a field and a click source, so it is found once as a plain View and
    // then cast for the field. The listener goes on that same instance.
    view = Utils.findRequiredView(source, R.id.btn_binding, "field 'btn_binding' and method 'onClick'");
    target.btn_binding = Utils.castView(view, R.id.btn_binding, "field 'btn_binding'", Button.class);
    view2131361889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.ll_protocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'll_protocol'", LinearLayout.class);
    // The agreement text is not stored on the activity; only its click is wired, to open the
    // agreement page.
    view = Utils.findRequiredView(source, R.id.tv_register_agreement, "method 'onClick'");
    view2131362806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameBindingActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_common = null;
    target.et_realname = null;
    target.et_idno = null;
    target.btn_binding = null;
    target.cb_agreement = null;
    target.ll_protocol = null;

    // Detaching the listeners stops them from holding the cleared target and calling onClick after
    // unbind.
    view2131361889.setOnClickListener(null);
    view2131361889 = null;
    view2131362806.setOnClickListener(null);
    view2131362806 = null;
  }
}
