/*
 * Face service menu: each of three tappable layouts opens its own screen, either the face record
 * list, the line opening screen or the bus ride records.
 */
package com.aldatra.jilinmamatong.activity.face;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityFaceHomeBinding;

/**
 * 人脸首页
 */
public class FaceHomeActivity extends BaseActivity implements View.OnClickListener {

    private ActivityFaceHomeBinding binding;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FaceHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityFaceHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // All three layouts share this activity as their listener, and onClick tells them apart by
        // view id.
        binding.layoutFaceSearch.setOnClickListener(this);
        binding.layoutFaceApply.setOnClickListener(this);
        binding.layoutFaceRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case only starts the next screen; this activity stays on the back stack.
        switch (v.getId()) {
            case R.id.layout_face_apply:
                FaceLineOpenActivity.startActivity(this);
                break;
            case R.id.layout_face_record:
                FaceBusRecordActivity.startActivity(this);
                break;
            case R.id.layout_face_search:
                FaceListActivity.startActivity(this);
                break;
        }
    }
}
