/*
 * Connects AddFaceActivity to its layout: the constructor looks up each bound view by id, stores
 * it in the activity's field, and routes clicks on the submit, code and photo buttons to
 * onViewClicked. unbind clears those fields and the three click listeners and can run only once.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.RoundImageView;

public class AddFaceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AddFaceActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View viewSubmit;

  private View viewCode;

  private View viewAgeIntake;

  @UiThread
  public AddFaceActivity_ViewBinding(AddFaceActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFaceActivity_ViewBinding(final AddFaceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the given field description if the id is missing or the view has a
    // different type.
    target.img_person = Utils.findRequiredViewAsType(source, R.id.img_person, "field 'img_person'", RoundImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idno = Utils.findRequiredViewAsType(source, R.id.et_idno, "field 'et_idno'", EditText.class);
    target.cb_xy = Utils.findRequiredViewAsType(source, R.id.cb_xy, "field 'cb_xy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    viewSubmit = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so one tap
    // on submit starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_updata = Utils.findRequiredViewAsType(source, R.id.ll_updata, "field 'll_updata'", LinearLayout.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onViewClicked'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    viewCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This button has only a click binding and no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_ageintake, "method 'onViewClicked'");
    viewAgeIntake = view;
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
    AddFaceActivity target = this.target;
    // A second call fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_person = null;
    target.et_name = null;
    target.et_idno = null;
    target.cb_xy = null;
    target.tv_submit = null;
    target.ll_updata = null;
    target.et_mobile = null;
    target.et_code = null;
    target.tv_code = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewAgeIntake.setOnClickListener(null);
    viewAgeIntake = null;
  }
}
