/*
 * Reuses WebViewActivity's whole page setup and swaps in its own layout through getLayout, adding
 * a button that opens the dialer.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;

/**
 * 帮助中心：与 WebViewActivity 相同的网页（extras "title"、"url"），底部多一个"拨打客服电话"，
 * 打开拨号盘并填好客服热线。
 */
public class HelpActivity extends WebViewActivity {

    /**
     * 客服热线（与注销协议里写的相同）
     */
    private static final String HOTLINE = "90000";

    LinearLayout toCall;

    @Override
    protected int getLayout() {
        return R.layout.activity_help;
    }

    @Override
    protected void initEventAndData() {
        // The super call must come first: it reads the extras, builds the WebView and loads the
        // page. The call button is wired only after that.
        super.initEventAndData();
        toCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; the user still presses call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HOTLINE));
                try {
                    // Throws ActivityNotFoundException when no app handles dialing; the catch
                    // shows a toast instead of crashing.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastMgr.show("没有安装相关软件");
                }
            }
        });
    }
}
