/*
 * Shows the about screen: it inflates its layout through view binding, then fills the shared
 * header title and a version line built from Utils.getVersionName; the static startActivity opens
 * it with no extras.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityAboutusBinding;
import com.aldatra.jilinmamatong.tools.Utils;

public class AboutUsActivity extends BaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context,AboutUsActivity.class);
        context.startActivity(intent);
    }

    private ActivityAboutusBinding binding;

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityAboutusBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.commonHead.tvTitle.setText("关于我们");
        binding.tvVersion.setText("版本号：v"+Utils.getVersionName(this));
    }
}
