/*
 * Collects a feedback text and checks it before confirming. initEventAndData sets the title bar
 * and attaches a watcher that recolours the submit button as the text becomes empty or non-empty.
 * onClick validates the text when that button is pressed. UserFeedbackActivity_ViewBinding assigns
 * the fields and the click listener.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能描述：用户反馈
 */
public class UserFeedbackActivity extends BaseActivity implements View.OnClickListener {

    CommonTitleBar title_common;//自定义标题
    EditText et_feedback;//反馈的意见
    Button btn_feedback;//提交反馈

    @Override
    protected int getLayout() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        title_common.setActName("用户反馈");
        title_common.setLeftTextview("返回");
        title_common.setCanClickDestory(this, true);

        et_feedback.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background changes here: the text colour is white in both branches and
                // nothing disables the button, so onClick must still reject empty input.
                if (s != null && s.toString().length() > 0) {
                    btn_feedback.setBackgroundResource(R.drawable.bg_fill_title);
                    btn_feedback.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btn_feedback.setBackgroundResource(R.drawable.bg_fill_gray);
                    btn_feedback.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提交反馈
            case R.id.btn_feedback:
                // Length counts every character, spaces included: "abcd" is rejected as too short,
                // while five spaces pass both checks and are accepted.
                String feedback = et_feedback.getText().toString();
                if (TextUtils.isEmpty(feedback)) {
                    ToastMgr.show("请填写反馈内容");
                } else if (feedback.length() < 5) {
                    ToastMgr.show("反馈内容过短");
                } else {
                    // Accepted text gets a confirmation toast, and the screen closes.
                    ToastMgr.show("反馈已提交");
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //MobclickAgent 数据统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //MobclickAgent 数据统计
        MobclickAgent.onPause(this);
    }

    @Override
    public void showError(String msg, String code) {

    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
