/*
 * Binds three clickable rows of the FaceSettingActivity layout, ids ll_bt1, ll_bt2 and ll_bt3, to
 * the activity's single onViewClicked handler, which receives the clicked view. The constructor
 * looks each view up and attaches a listener. unbind detaches all three listeners and may run only
 * once afterwards.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

public class FaceSettingActivity_ViewBinding implements Unbinder {
  private FaceSettingActivity target;

  private View llBt1View;
  private View llBt2View;
  private View llBt3View;

  @UiThread
  public FaceSettingActivity_ViewBinding(FaceSettingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceSettingActivity_ViewBinding(final FaceSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the string only labels that
    // error message.
    view = Utils.findRequiredView(source, R.id.ll_bt1, "method 'onViewClicked'");
    llBt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bt2, "method 'onViewClicked'");
    llBt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bt3, "method 'onViewClicked'");
    llBt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llBt1View.setOnClickListener(null);
    llBt1View = null;
    llBt2View.setOnClickListener(null);
    llBt2View = null;
    llBt3View.setOnClickListener(null);
    llBt3View = null;
  }
}
