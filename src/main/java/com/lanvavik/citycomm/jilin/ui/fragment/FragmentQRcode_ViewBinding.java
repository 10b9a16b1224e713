/*
 * Binds the QR code fragment's views by id from a given root, wires clicks to a shared handler,
 * and undoes both on unbind. The clickable views are kept in fields of their own because unbind
 * must detach their listeners after the target fields are nulled. btn_question gets a listener but
 * no target field. The constructor has to run once the fragment's view exists, and unbind may run
 * only once.
 */
package com.lanvavik.citycomm.jilin.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

/**
 * Assigns FragmentQRcode's ten annotated fields and sends the tv_refresh, btn_recharge and
 * btn_question clicks to its onClick, as AccountScanCodeActivity_ViewBinding does for the same
 * three views.
 */
public class FragmentQRcode_ViewBinding implements Unbinder {
  private FragmentQRcode target;

  /**
   * Held so unbind can remove the listeners; until then each listener holds the fragment through
   * the captured final target.
   */
  private View tvRefreshView;
  private View btnRechargeView;
  private View btnQuestionView;

  @UiThread
  public FragmentQRcode_ViewBinding(final FragmentQRcode target, View source) {
    this.target = target;

    // One local view serves every clickable lookup, so a single find feeds both the field cast and
    // the listener.
    View view;
    target.img_twocode = Utils.findRequiredViewAsType(source, R.id.img_twocode, "field 'img_twocode'", ImageView.class);
    // findRequiredView checks only that the id exists; castView then checks the type. Each throws
    // IllegalStateException with the quoted description when it fails.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onClick'");
    target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", LinearLayout.class);
    tvRefreshView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which must tell the views apart by their ids.
        target.onClick(p0);
      }
    });
    target.ll_netWorkLoss = Utils.findRequiredViewAsType(source, R.id.ll_netWorkLoss, "field 'll_netWorkLoss'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge' and method 'onClick'");
    target.btn_recharge = Utils.castView(view, R.id.btn_recharge, "field 'btn_recharge'", Button.class);
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", RelativeLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.ll_bit = Utils.findRequiredViewAsType(source, R.id.ll_bit, "field 'll_bit'", LinearLayout.class);
    target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
    // Lookup with no field: the question button reaches the fragment only through its click.
    view = Utils.findRequiredView(source, R.id.btn_question, "method 'onClick'");
    btnQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentQRcode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running the rest twice.
    this.target = null;

    target.img_twocode = null;
    target.tv_refresh = null;
    target.ll_netWorkLoss = null;
    target.btn_recharge = null;
    target.ll_banner = null;
    target.iv_img = null;
    target.tv_title = null;
    target.tv_error = null;
    target.ll_bit = null;
    target.fl_ad = null;

    // Listeners are detached after the fields are nulled, and each stored view is then dropped, so
    // the binding keeps no views.
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
    btnQuestionView.setOnClickListener(null);
    btnQuestionView = null;
  }
}
