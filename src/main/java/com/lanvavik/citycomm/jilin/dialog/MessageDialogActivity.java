/*
 * Activity styled as a dialog that shows a title and body passed as the intent extras "title" and
 * "constant", using the dialog_payordnotice layout that NoticeDialog also uses. Its views are
 * filled through MessageDialogActivity_ViewBinding, which also routes btn_know clicks to onClick.
 * Any such click, or a touch outside the window, finishes the activity, and finish plays its own
 * exit animation.
 */
package com.lanvavik.citycomm.jilin.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;

public class MessageDialogActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.text_title)
    TextView mTitleView;
    @BindView(R.id.tv_constant)
    TextView mConstant;
    @BindView(R.id.btn_know)
    TextView mKnowView;

    String constant;
    String title;
    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.BACK;
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow finish to apply to that exit.
        overridePendingTransition(R.anim.anim_enter,R.anim.anim_exit);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_payordnotice;
    }

    @Override
    protected void initEventAndData() {
        // Centre gravity is set on the window's current attributes object.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // A missing extra gives null, which TextView.setText shows as empty text.
        title=getIntent().getStringExtra("title");
        constant=getIntent().getStringExtra("constant");
        mTitleView.setText(title);
        mConstant.setText(constant);
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog-styled window finish the activity.
        this.setFinishOnTouchOutside(true);
    }

    @Override
    public void showError(String error, String msg) {


    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    public void onClick(View v) {
        // The only clickable view wired to this listener is btn_know, so this closes the dialog.
        finish();
    }

    /**
     * The null check makes these setters do nothing until the views are bound.
     */
    public void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setMsg(String msg) {
        if (mConstant != null) {
            mConstant.setText(msg);
        }
    }
}
