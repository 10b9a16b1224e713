/*
 * ButterKnife binding for MessageDialogActivity. The constructor looks up the three TextViews in
 * the activity's decor view, or in a given source view, stores them in the activity's fields and
 * wires a debounced click on btn_know to onClick. unbind clears the fields and the listener, and
 * it can run only once.
 */
package com.lanvavik.citycomm.jilin.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

public class MessageDialogActivity_ViewBinding implements Unbinder {
  private MessageDialogActivity target;

  private View view2131361902;

  @UiThread
  public MessageDialogActivity_ViewBinding(MessageDialogActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDialogActivity_ViewBinding(final MessageDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // string names the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleView'", TextView.class);
    target.mConstant = Utils.findRequiredViewAsType(source, R.id.tv_constant, "field 'mConstant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'mKnowView' and method 'onClick'");
    target.mKnowView = Utils.castView(view, R.id.btn_know, "field 'mKnowView'", TextView.class);
    // The view is kept so that unbind can remove its click listener.
    view2131361902 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDialogActivity target = this.target;
    // target is cleared below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mConstant = null;
    target.mKnowView = null;

    // Removing the listener releases the anonymous listener's reference to the activity.
    view2131361902.setOnClickListener(null);
    view2131361902 = null;
  }
}
