/*
 * Shows why real-name certification was rejected, using the reason passed in the intent, and
 * offers two exits. Cancel closes this screen and also closes the certification screen if the
 * application still tracks it. Retry closes only this screen.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityRealnameFailedBinding;

/**
 * 实名认证失败
 */
public class RealNameFailedActivity extends BaseActivity {

    private ActivityRealnameFailedBinding binding;

    public static void startActivity(Context context, String reason) {
        Intent intent = new Intent(context, RealNameFailedActivity.class);
        // The "reason" key must match the one initView reads.
        intent.putExtra("reason", reason);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityRealnameFailedBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // 获取失败原因
        String reason = getIntent().getStringExtra("reason");
        binding.tvFailedReason.setText(reason);
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭页面
                finish();
                // The certification screen is closed too only when the application still holds it,
                // so the user leaves the whole flow.
                if (JieApplication.instance().containActivity(RealNameCerActivity.class)) {
                    JieApplication.instance().finishActivity(RealNameCerActivity.class);
                }
            }
        });
        binding.btnReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //重新认证;
                finish();
            }
        });
    }
}
