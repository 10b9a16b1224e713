/*
 * Shows a static refund-success screen: layoutId inflates the view binding and returns its root,
 * and initView does no further setup.
 */
package com.aldatra.jilinmamatong.activity;

import android.view.ViewGroup;

import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityRefundSuccessBinding;

public class RefundSuccessActivity extends BaseActivity {

    private ActivityRefundSuccessBinding binding;

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityRefundSuccessBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {

    }
}
