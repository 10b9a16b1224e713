/*
 * Binds a FragmentPerson's views from an inflated layout and sends clicks on nine of them to the
 * fragment's single onClick handler. The constructor looks up each id in source, stores eleven
 * views in the fragment's fields and keeps the nine clickable views in its own fields. unbind
 * later nulls the fragment's fields and detaches the listeners the constructor attached. Bind once
 * per created view; unbind may run only once per binding.
 */
package com.lanvavik.citycomm.jilin.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.ui.wedget.RoundImageView;

public class FragmentPerson_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released, and unbind checks for
   * that first.
   */
  private FragmentPerson target;

  /**
   * Each clickable view is kept here so unbind can remove its listener. The six from
   * linCallcenterView on are only clickable and have no matching field on the fragment.
   */
  private View btnLoginView;
  private View llChangurlView;
  private View rechargeView;
  private View linCallcenterView;
  private View llRealnameView;
  private View llAboutusView;
  private View llUpdataView;
  private View linRecordView;
  private View tvReturnView;

  public FragmentPerson_ViewBinding(final FragmentPerson target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description when the id is
    // absent from source. A layout missing any of these ids therefore fails here, during binding,
    // rather than on first use.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has moved on,
    // so a rapid double tap reaches target.onClick only once. onClick tells the views apart by the
    // View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_changurl, "field 'll_changurl' and method 'onClick'");
    target.ll_changurl = Utils.castView(view, R.id.ll_changurl, "field 'll_changurl'", LinearLayout.class);
    llChangurlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views: each is cast to its declared type and gets no listener, so unbind only
    // has to null it.
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.tv_phoneno = Utils.findRequiredViewAsType(source, R.id.tv_phoneno, "field 'tv_phoneno'", TextView.class);
    target.tv_balancetext = Utils.findRequiredViewAsType(source, R.id.tv_balancetext, "field 'tv_balancetext'", TextView.class);
    target.tv_cardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tv_cardno'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.img_person = Utils.findRequiredViewAsType(source, R.id.img_person, "field 'img_person'", RoundImageView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onClick'");
    target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", TextView.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
    // Method-only binding: the view is looked up only to attach the click listener and is kept
    // solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.lin_callcenter, "method 'onClick'");
    linCallcenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_realname, "method 'onClick'");
    llRealnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aboutus, "method 'onClick'");
    llAboutusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_updata, "method 'onClick'");
    llUpdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_record, "method 'onClick'");
    linRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
    tvReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before anything else, so a second unbind throws
    // instead of touching views that were already released.
    FragmentPerson target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops them from pointing at views of a layout that is being
    // torn down.
    target.btn_login = null;
    target.ll_changurl = null;
    target.ll_share = null;
    target.tv_phoneno = null;
    target.tv_balancetext = null;
    target.tv_cardno = null;
    target.tv_nickname = null;
    target.img_person = null;
    target.tv_balance = null;
    target.recharge = null;
    target.title_common = null;

    // Each anonymous listener captures target, so removing it drops the view's reference back to
    // the fragment.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    llChangurlView.setOnClickListener(null);
    llChangurlView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    linCallcenterView.setOnClickListener(null);
    linCallcenterView = null;
    llRealnameView.setOnClickListener(null);
    llRealnameView = null;
    llAboutusView.setOnClickListener(null);
    llAboutusView = null;
    llUpdataView.setOnClickListener(null);
    llUpdataView = null;
    linRecordView.setOnClickListener(null);
    linRecordView = null;
    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
  }
}
