/*
 * A CountDownTimer tied to one button: each tick disables it and shows the whole seconds left, and
 * when the timer finishes the button is enabled again with a retry label.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 短信验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复。
 */
public class SmsCodeCount extends CountDownTimer {

    private final Button mButton;

    public SmsCodeCount(Context context, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // start() must be called, and CountDownTimer fires the first tick at once, so the button
        // is disabled right away.
        mButton.setEnabled(false);
        // Integer division rounds down, so 59500 ms shows 59.
        mButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("重新获取验证码");
    }
}
