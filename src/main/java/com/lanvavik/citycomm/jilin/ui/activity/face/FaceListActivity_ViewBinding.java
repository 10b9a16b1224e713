/*
 * Connects FaceListActivity to its layout. The constructor looks up six required views and stores
 * them in the activity's fields. It then attaches debounced click listeners to the add-face,
 * update and remove views, and each one forwards to the activity's single onViewClicked handler,
 * which tells them apart by id. The three clickable views are kept here so unbind can detach their
 * listeners later. unbind reverses the binding and may be called only once, because a second call
 * finds the target cleared and throws.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.RoundImageView;

public class FaceListActivity_ViewBinding implements Unbinder {
    private FaceListActivity target;

    private View viewTvAddface;
    private View viewLlUpdate;
    private View viewLlRemove;

    public FaceListActivity_ViewBinding(FaceListActivity target) {
        // With no explicit root, views are searched in the whole window decor view, so the
        // activity's content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public FaceListActivity_ViewBinding(final FaceListActivity target, View source) {
        this.target = target;

        View view;
        target.ll_faceinfo = Utils.findRequiredViewAsType(source, R.id.ll_faceinfo, "field 'll_faceinfo'", LinearLayout.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_facestatus = Utils.findRequiredViewAsType(source, R.id.tv_facestatus, "field 'tv_facestatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_addface, "method 'onViewClicked'");
        viewTvAddface = view;
        // DebouncingOnClickListener drops rapid repeated taps, so one quick double tap does not
        // run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_update, "method 'onViewClicked'");
        viewLlUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remove, "method 'onViewClicked'");
        viewLlRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FaceListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks the binding as used, and that makes any later unbind
        // call throw at the check above.
        this.target = null;

        target.ll_faceinfo = null;
        target.ll_nodata = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_facestatus = null;

        viewTvAddface.setOnClickListener(null);
        viewTvAddface = null;
        viewLlUpdate.setOnClickListener(null);
        viewLlUpdate = null;
        viewLlRemove.setOnClickListener(null);
        viewLlRemove = null;
    }
}
