/*
 * Connects FaceOrderListActivity to its layout by looking up the list, the empty-state view and
 * the refresh layout in the given root and assigning them to the activity's fields. None of these
 * views gets a click listener here. unbind nulls those fields and throws if the binding was
 * already cleared.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.lanvavik.citycomm.jilin.R;

public class FaceOrderListActivity_ViewBinding implements Unbinder {
    private FaceOrderListActivity target;

    public FaceOrderListActivity_ViewBinding(FaceOrderListActivity target) {
        // The root defaults to the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public FaceOrderListActivity_ViewBinding(FaceOrderListActivity target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
        target.pulltorefresh = Utils.findRequiredViewAsType(source, R.id.pulltorefresh, "field 'pulltorefresh'", MaterialRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FaceOrderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.ll_nodata = null;
        target.pulltorefresh = null;
    }
}
