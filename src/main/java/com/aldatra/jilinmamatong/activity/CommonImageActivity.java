/*
 * Shows one image loaded from a URL, with a title above it; both are passed as intent extras by
 * startActivity and read in initView, and GlideTools loads the image into the view.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityCommonImageBinding;
import com.aldatra.jilinmamatong.tools.GlideTools;

public class CommonImageActivity extends BaseActivity {
    public ActivityCommonImageBinding binding;

    /**
     * Static launcher; the "url" and "title" keys written here must match those read in initView.
     */
    public static void startActivity(Context context, String url, String title){
        Intent intent = new Intent(context,CommonImageActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    @Override
    protected ViewGroup layoutId() {
        binding = ActivityCommonImageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // Both extras are read without checks, so the caller must supply them through
        // startActivity.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        binding.tvTitle.setText(title);
        GlideTools.loadImage(this, url ,binding.ivCommonImage);
    }
}
