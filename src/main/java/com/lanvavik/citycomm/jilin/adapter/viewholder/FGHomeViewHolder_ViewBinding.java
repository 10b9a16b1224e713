/*
 * Fills FGHomeViewHolder's view fields from the row view and clears them again. The constructor
 * does every lookup at once, and unbind may run only once per binder.
 */
package com.lanvavik.citycomm.jilin.adapter.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

public class FGHomeViewHolder_ViewBinding implements Unbinder {
    private FGHomeViewHolder target;

    @UiThread
    public FGHomeViewHolder_ViewBinding(FGHomeViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, makes ButterKnife
        // throw with the quoted field name in its message.
        target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg,"field 'll_bg'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title,"field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_constant = Utils.findRequiredViewAsType(source, R.id.tv_constant,"field 'tv_constant'", TextView.class);
        target.image_bg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'image_bg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FGHomeViewHolder target = this.target;
        // Because target is set to null right after this check, a second unbind call fails here
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_bg = null;
        target.tv_title = null;
        target.tv_time = null;
        target.tv_constant = null;
        target.image_bg = null;
    }
}
