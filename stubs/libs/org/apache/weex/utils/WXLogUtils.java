// Stand-in for Apache Weex (customised build): engine logging over android.util.Log, with the
// customised build's list of JS log watchers.
package org.apache.weex.utils;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXLogUtils {
    private static final String TAG = "weex";
    private static final List<JsLogWatcher> JS_LOG_WATCHERS = new CopyOnWriteArrayList<>();

    public interface JsLogWatcher {
        void onJsLog(int level, String message);
    }

    public static void addJsLogWatcher(JsLogWatcher watcher) {
        if (watcher != null && !JS_LOG_WATCHERS.contains(watcher)) {
            JS_LOG_WATCHERS.add(watcher);
        }
    }

    public static void removeJSLogWatcher(JsLogWatcher watcher) {
        JS_LOG_WATCHERS.remove(watcher);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // Always logs, null as "null"; Weex's own logger skips empty messages and prints only in
        // debuggable builds.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
