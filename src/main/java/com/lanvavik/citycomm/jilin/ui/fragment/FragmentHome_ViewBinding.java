/*
 * Connects FragmentHome to its layout: the constructor looks up each required view by id, stores
 * it in the fragment's fields and wires five tiles to the fragment's onClick. unbind reverses this
 * by clearing the fields and listeners, and it must be called only once.
 */
package com.lanvavik.citycomm.jilin.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.belvabex.zq.widget.WXAdsWidget;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private FragmentHome target;

  /**
   * Keeps the clickable views so that unbind can remove their listeners; lin_shop and lin_face are
   * held only here because the fragment has no fields for them.
   */
  private View linMessageView;
  private View llOrderView;
  private View llOutletsView;
  private View linShopView;
  private View linFaceView;

  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks this id. Every bound id here is therefore
    // mandatory in fragment_home_old.
    View view = Utils.findRequiredView(source, R.id.lin_message, "field 'lin_message' and method 'onClick'");
    target.lin_message = Utils.castView(view, R.id.lin_message, "field 'lin_message'", LinearLayout.class);
    linMessageView = view;
    // Each tile forwards to the single onClick, which tells the tiles apart by view id.
    // DebouncingOnClickListener drops repeat clicks that arrive within its debounce window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", RelativeLayout.class);
    target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
    view = Utils.findRequiredView(source, R.id.ll_outlets, "field 'll_outlets' and method 'onClick'");
    target.ll_outlets = Utils.castView(view, R.id.ll_outlets, "field 'll_outlets'", LinearLayout.class);
    llOutletsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'll_order' and method 'onClick'");
    target.ll_order = Utils.castView(view, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
    target.tv_xftime = Utils.findRequiredViewAsType(source, R.id.tv_xftime, "field 'tv_xftime'", TextView.class);
    target.tv_xfconstant = Utils.findRequiredViewAsType(source, R.id.tv_xfconstant, "field 'tv_xfconstant'", TextView.class);
    target.tv_cztime = Utils.findRequiredViewAsType(source, R.id.tv_cztime, "field 'tv_cztime'", TextView.class);
    target.tv_czconstant = Utils.findRequiredViewAsType(source, R.id.tv_czconstant, "field 'tv_czconstant'", TextView.class);
    target.adsWidget_ll = Utils.findRequiredViewAsType(source, R.id.adsWidget_ll, "field 'adsWidget_ll'", LinearLayout.class);
    target.adsWidget = Utils.findRequiredViewAsType(source, R.id.mp_row_one, "field 'adsWidget'", WXAdsWidget.class);
    // This view is only given a listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.lin_shop, "method 'onClick'");
    linShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_face, "method 'onClick'");
    linFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentHome target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the fragment so its views can be released after the view is
    // destroyed.
    target.lin_message = null;
    target.ll_banner = null;
    target.title_common = null;
    target.ll_outlets = null;
    target.ll_order = null;
    target.fl_ad = null;
    target.tv_xftime = null;
    target.tv_xfconstant = null;
    target.tv_cztime = null;
    target.tv_czconstant = null;
    target.adsWidget_ll = null;
    target.adsWidget = null;

    // Each listener is removed before the reference is dropped, so a later tap cannot reach the
    // fragment.
    linMessageView.setOnClickListener(null);
    linMessageView = null;
    llOutletsView.setOnClickListener(null);
    llOutletsView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    linShopView.setOnClickListener(null);
    linShopView = null;
    linFaceView.setOnClickListener(null);
    linFaceView = null;
  }
}
