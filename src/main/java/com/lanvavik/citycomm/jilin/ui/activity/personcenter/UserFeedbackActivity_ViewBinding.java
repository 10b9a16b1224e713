/*
 * Binds UserFeedbackActivity's title bar, feedback input and submit button from its layout, and
 * sends submit-button clicks to onClick. unbind nulls those fields and detaches the listener, and
 * it throws if called twice.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;

public class UserFeedbackActivity_ViewBinding implements Unbinder {

    private UserFeedbackActivity target;
    private View feedbackView;

    public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target) {
        // Searches the whole window from its decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public UserFeedbackActivity_ViewBinding(final UserFeedbackActivity target, View source) {
        this.target = target;

        target.title_common = Utils.findRequiredViewAsType(source, R.id.title_common, "field 'title_common'", CommonTitleBar.class);
        target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
        // Found once because the button is both a field and a click source; a missing id throws
        // IllegalStateException here.
        View view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btn_feedback' and method 'onClick'");
        target.btn_feedback = Utils.castView(view, R.id.btn_feedback, "field 'btn_feedback'", Button.class);
        feedbackView = view;
        // Debounced, so rapid repeated taps on submit are ignored until the first one is handled.
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserFeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_common = null;
        target.et_feedback = null;
        target.btn_feedback = null;

        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
