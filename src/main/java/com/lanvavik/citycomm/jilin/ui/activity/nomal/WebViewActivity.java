/*
 * Shows a web page whose title and address come from the launching intent, and keeps all
 * navigation inside one WebView. initEventAndData reads the extras, wires the back button, builds
 * and configures the WebView, attaches the progress and title callbacks, and only then loads the
 * address. type is kept in a field because onReceivedTitle reads it later. Back presses walk the
 * WebView's history before closing the page, and onDestroy detaches and destroys the WebView.
 * HelpActivity extends this class with another layout.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页页面（协议、常见问题、广告落地页）。Extras 与新版 CommonWebActivity 相同："title" 标题，"url" 地址；
 * 广告点击另带 "type" = "1"，这时标题栏跟随网页自己的标题。
 * WebView 在代码里创建并放进 mLin，关闭页面时从容器移除并销毁。
 */
public class WebViewActivity extends BaseActivity {

    LinearLayout mLin;
    ProgressBar mBar;
    TextView mTitle;

    protected WebView mWebView;
    private String type;

    @Override
    protected int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initEventAndData() {
        // getExtras returns null when the intent carries none, and the next line would then throw,
        // so callers must always pass the extras.
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("title");
        String url = extras.getString("url");
        type = extras.getString("type");

        mTitle.setText(title);
        // Looked up by id, so any layout used here must contain common_title_back.
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Creating the WebView in code, with the activity as context, lets onDestroy remove and
        // destroy it before the activity goes.
        mWebView = new WebView(this);
        mLin.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are switched on so pages that need scripts and local storage
        // work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport plus overview mode fit a wide page to the screen width; zoom controls
        // stay off.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内的链接仍在本页打开
                view.loadUrl(url);
                // Returning true after loading the link tells WebView the app has handled it, so
                // links never open in an outside browser.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; any lower value shows it again, so a new navigation brings
                // the bar back.
                if (newProgress == 100) {
                    mBar.setVisibility(View.GONE);
                } else {
                    mBar.setVisibility(View.VISIBLE);
                    mBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The page's title replaces the one from the extras only when type is "1" and the
                // page gives a non-empty title; otherwise the extra's title stays.
                if ("1".equals(type) && !TextUtils.isEmpty(pageTitle)) {
                    mTitle.setText(pageTitle);
                }
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // 先在网页里后退，退到第一页再关闭
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the view from mLin before destroy detaches it from the window; nulling the
        // field lets the null check in onBackPressed skip it afterwards.
        if (mWebView != null) {
            mLin.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void showError(String code, String msg) {

    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so Umeng records the time spent on this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
