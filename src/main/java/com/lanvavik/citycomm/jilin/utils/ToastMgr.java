/*
 * Short and long toasts built on the App.getInstance context, so no Activity is needed.
 * Toast.makeText still needs a thread with a Looper.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.widget.Toast;

import com.lanvavik.citycomm.jilin.global.App;

/**
 * 提示（用应用 Context，任何页面都可调用）。
 */
public class ToastMgr {

    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
