/*
 * Shows a question title and its content text, which startActivity passes as Intent extras and
 * initView writes into the layout's two text views.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityCustomerDetailBinding;

public class CustomerDetailActivity extends BaseActivity {

    private ActivityCustomerDetailBinding binding;

    /**
     * Callers pass the text here; the keys "ques_title" and "ques_content" must match initView,
     * and a missing extra shows as empty text.
     */
    public static void startActivity(Context context, String title, String content) {
        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtra("ques_title", title);
        intent.putExtra("ques_content", content);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityCustomerDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("ques_title");
        String content = getIntent().getStringExtra("ques_content");
        binding.tvTitleQuestion.setText(title);
        binding.tvContent.setText(content);
    }
}
