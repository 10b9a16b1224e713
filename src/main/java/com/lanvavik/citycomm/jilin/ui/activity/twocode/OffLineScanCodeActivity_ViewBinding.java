/*
 * Butter Knife view binding for OffLineScanCodeActivity. It finds the views in the given root and
 * assigns them to the activity's fields. It routes clicks on tv_refresh, tv_recharge and
 * tv_open_line to the activity's onClick through debouncing listeners. unbind clears the fields
 * and listeners, and it throws if called twice.
 */
package com.lanvavik.citycomm.jilin.ui.activity.twocode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

public class OffLineScanCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private OffLineScanCodeActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners; tv_recharge and
     * tv_open_line have no field on the activity.
     */
    private View view2131362805;
    private View view2131362804;
    private View view2131362785;

    public OffLineScanCodeActivity_ViewBinding(OffLineScanCodeActivity target) {
        // With no root given, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OffLineScanCodeActivity_ViewBinding(final OffLineScanCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView methods throw when an id is missing from the layout, so every bound
        // view must exist.
        target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
        target.img_twocode = Utils.findRequiredViewAsType(source, R.id.img_twocode, "field 'img_twocode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onClick'");
        target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
        view2131362805 = view;
        // Debouncing ignores a click that arrives while another debounced click is still being
        // handled, so one quick double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_cardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tv_cardno'", TextView.class);
        target.ll_NetWorkLoss = Utils.findRequiredViewAsType(source, R.id.ll_NetWorkLoss, "field 'll_NetWorkLoss'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
        view2131362804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open_line, "method 'onClick'");
        view2131362785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OffLineScanCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_common = null;
        target.img_twocode = null;
        target.tv_refresh = null;
        target.tv_cardno = null;
        target.ll_NetWorkLoss = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        view2131362805.setOnClickListener(null);
        view2131362805 = null;
        view2131362804.setOnClickListener(null);
        view2131362804 = null;
        view2131362785.setOnClickListener(null);
        view2131362785 = null;
    }
}
