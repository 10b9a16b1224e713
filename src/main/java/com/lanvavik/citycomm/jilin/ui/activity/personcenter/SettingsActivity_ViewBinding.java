/*
 * Connects SettingsActivity's view fields to the views in its layout and sends clicks on seven
 * views to SettingsActivity.onClick, which tells them apart by id. The constructor fills the
 * fields and attaches the listeners. unbind reverses both and may be called only once.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

public class SettingsActivity_ViewBinding implements Unbinder {

    /**
     * Set to null in unbind; a null value marks the binding as already released.
     */
    private SettingsActivity target;
    /**
     * Each clickable view is kept here so unbind can remove its listener after the target's fields
     * are nulled.
     */
    private View exitLoginView;
    private View photoView;
    private View nicknameView;
    private View changePhoneView;
    private View loginPasswordView;
    private View clearCacheView;
    private View closeAccountView;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Uses the window's decor view as root, so ids are searched in the whole activity layout;
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent from source,
        // so a layout missing one of these views fails here instead of leaving a null field.
        target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
        // btn_exitlogin is both a field and a click source, so it is found once, then cast to
        // Button and kept for its listener.
        View view = Utils.findRequiredView(source, R.id.btn_exitlogin, "field 'btn_exitlogin' and method 'onClick'");
        target.btn_exitlogin = Utils.castView(view, R.id.btn_exitlogin, "field 'btn_exitlogin'", Button.class);
        exitLoginView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap does not open two dialogs or two screens.
        exitLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_datasize = Utils.findRequiredViewAsType(source, R.id.tv_datasize, "field 'tv_datasize'", TextView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_cardnum = Utils.findRequiredViewAsType(source, R.id.tv_cardnum, "field 'tv_cardnum'", TextView.class);
        target.tv_phonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tv_phonenum'", TextView.class);
        // These rows have no field; they are bound only for clicks, and onClick tells them apart
        // by view id.
        photoView = Utils.findRequiredView(source, R.id.ll_photo, "method 'onClick'");
        photoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        nicknameView = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
        nicknameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        changePhoneView = Utils.findRequiredView(source, R.id.ll_changphone, "method 'onClick'");
        changePhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        loginPasswordView = Utils.findRequiredView(source, R.id.ll_loginpassword, "method 'onClick'");
        loginPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clearCacheView = Utils.findRequiredView(source, R.id.ll_clearcache, "method 'onClick'");
        clearCacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        closeAccountView = Utils.findRequiredView(source, R.id.ll_closeaccount, "method 'onClick'");
        closeAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_common = null;
        target.btn_exitlogin = null;
        target.tv_datasize = null;
        target.tv_nickname = null;
        target.tv_cardnum = null;
        target.tv_phonenum = null;

        // Removing the listeners drops the anonymous classes that hold the target, so the views
        // stop referencing the activity.
        exitLoginView.setOnClickListener(null);
        exitLoginView = null;
        photoView.setOnClickListener(null);
        photoView = null;
        nicknameView.setOnClickListener(null);
        nicknameView = null;
        changePhoneView.setOnClickListener(null);
        changePhoneView = null;
        loginPasswordView.setOnClickListener(null);
        loginPasswordView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        closeAccountView.setOnClickListener(null);
        closeAccountView = null;
    }
}
