/*
 * Shows the static usage-notice page. initEventAndData gives the bound title bar its caption and
 * back label. The Umeng agent is told when the page resumes and pauses so it can track the visit.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.os.Bundle;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 使用须知
 */

public class StaticPageActivity extends BaseActivity {


    /**
     * Assigned by StaticPageActivity_ViewBinding; null before binding and after unbind.
     */
    CommonTitleBar title_common;

    @Override
    protected void createPresenter() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_static_page;
    }

    @Override
    protected void initEventAndData() {
        title_common.setActName("使用须知");
        title_common.setLeftTextview("返回");
        title_common.setCanClickDestory(this, true);
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void showError(String msg,String code) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause must be called in pairs for this page's analytics session to be
        // counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
