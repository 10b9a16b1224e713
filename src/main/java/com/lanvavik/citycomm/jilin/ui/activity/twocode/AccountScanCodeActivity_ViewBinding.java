/*
 * Binds the QR activity's views and click handlers with ButterKnife. The constructor looks up each
 * required view by id and assigns it to the activity's package-visible fields, failing if a view
 * is missing or of the wrong type. tv_refresh, btn_recharge, btn_back and btn_question get
 * debounced click listeners that all forward to the activity's onClick, which switches on the view
 * id. unbind clears those fields and listeners, and may run only once.
 */
package com.lanvavik.citycomm.jilin.ui.activity.twocode;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

public class AccountScanCodeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a second call.
     */
    private AccountScanCodeActivity target;

    /**
     * Views that carry listeners are kept so unbind can detach them, including btn_back and
     * btn_question, which have no field on the activity.
     */
    private View btnBackView;
    private View btnRechargeView;
    private View btnQuestionView;
    private View tvRefreshView;

    public AccountScanCodeActivity_ViewBinding(AccountScanCodeActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AccountScanCodeActivity_ViewBinding(final AccountScanCodeActivity target, View source) {
        this.target = target;

        View view;
        target.img_twocode = Utils.findRequiredViewAsType(source, R.id.img_twocode, "field 'img_twocode'", ImageView.class);
        target.ll_netLoss = Utils.findRequiredViewAsType(source, R.id.ll_netLoss, "field 'll_netLoss'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onClick'");
        target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", LinearLayout.class);
        tvRefreshView = view;
        // The debouncing wrapper drops rapid repeat clicks before forwarding, on top of the
        // activity's own 3-second lock on tv_refresh.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.ll_bit = Utils.findRequiredViewAsType(source, R.id.ll_bit, "field 'll_bit'", LinearLayout.class);
        target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge' and method 'onClick'");
        target.btn_recharge = Utils.castView(view, R.id.btn_recharge, "field 'btn_recharge'", Button.class);
        btnRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_question, "method 'onClick'");
        btnQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AccountScanCodeActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_twocode = null;
        target.ll_netLoss = null;
        target.tv_refresh = null;
        target.tv_error = null;
        target.iv_img = null;
        target.ll_bit = null;
        target.ll_banner = null;
        target.btn_recharge = null;

        // Clearing listeners drops their reference to the activity so the views no longer hold it.
        tvRefreshView.setOnClickListener(null);
        tvRefreshView = null;
        btnRechargeView.setOnClickListener(null);
        btnRechargeView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnQuestionView.setOnClickListener(null);
        btnQuestionView = null;
    }
}
