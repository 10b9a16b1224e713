// Stand-in for Umeng analytics (com.umeng.umsdk:common) MobclickAgent: page statistics go to the log once
// UMConfigure.init has run; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {

    public static void onResume(Context context) {
        if (UMConfigure.isInit()) {
            Log.d("MobclickAgent", "onResume " + context.getClass().getName());
        }
    }

    public static void onPause(Context context) {
        if (UMConfigure.isInit()) {
            Log.d("MobclickAgent", "onPause " + context.getClass().getName());
        }
    }
}
