/*
 * Connects FaceMoveActivity to its layout. It stores the code button and four input fields in the
 * activity, and it routes debounced clicks on the code button and the next button to the
 * activity's onViewClicked. The code view is both a field and a click target, so it is found once
 * and then cast to TextView. unbind clears the fields and listeners and throws if it is called
 * twice.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;

public class FaceMoveActivity_ViewBinding implements Unbinder {
    private FaceMoveActivity target;

    private View viewTvCode;
    private View viewTvNext;

    public FaceMoveActivity_ViewBinding(FaceMoveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FaceMoveActivity_ViewBinding(final FaceMoveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and this happens before the
        // cast checks the type.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onViewClicked'");
        target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
        viewTvCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.ed_idno = Utils.findRequiredViewAsType(source, R.id.ed_idno, "field 'ed_idno'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        // The next button is kept only here, not on the activity, because unbind needs it to
        // detach the listener.
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FaceMoveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_code = null;
        target.et_mobile = null;
        target.ed_name = null;
        target.et_code = null;
        target.ed_idno = null;

        viewTvCode.setOnClickListener(null);
        viewTvCode = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
    }
}
