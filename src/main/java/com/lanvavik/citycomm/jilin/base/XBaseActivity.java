/*
 * Base activity offering a shared title bar, one tracked progress dialog and shortcuts for
 * starting activities. initTitleView must run after the content view is set, because it binds
 * ButterKnife and looks up the title views. The back view must exist in that layout or
 * setOnClickListener throws; tapping it finishes the activity.
 */
package com.lanvavik.citycomm.jilin.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvavik.citycomm.jilin.R;

public class XBaseActivity extends FragmentActivity {

    public LinearLayout ll_back;

    public TextView tv_title;

    public TextView tv_left;

    /**
     * Holds at most one dialog at a time: showDialog replaces it and hideDialog dismisses it.
     */
    protected ProgressDialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initTitleView() {
        ButterKnife.bind(this);
        ll_back = findViewById(R.id.common_title_back);
        tv_title = findViewById(R.id.common_title_name);
        tv_left = findViewById(R.id.tv_return_common);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //把加载框消除掉
    protected void hideDialog() {
        // Any exception from dismiss is swallowed, so a dialog that cannot be dismissed does not
        // crash the activity.
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    protected void showDialog(String message) {
        // Each call dismisses any earlier dialog before replacing mDialog.
        hideDialog();
        // ProgressDialog.show already displays the dialog with an empty title; the extra show call
        // on an already showing dialog does not open a second one.
        mDialog = ProgressDialog.show(this, "", message);
        mDialog.show();
    }


    public void gotoActivity(Class c) {
        Intent intent = new Intent(this, c);
        startActivity(intent);
    }

    /**
     * The bundle's extras are copied into the new Intent. No flags are set, so the target starts
     * in the current task.
     */
    public void gotoActivity(Bundle bundle, Class c) {
        Intent intent = new Intent(this, c);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
