// Stand-in for Apache Weex (customised build): the engine's environment (application, config map).
package org.apache.weex;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public class WXEnvironment {
    public static final String WXSDK_VERSION = "0.28.2.3";

    static Application sApplication;
    static final Map<String, String> customOptions = new HashMap<>();

    public static Application getApplication() {
        return sApplication;
    }

    /** System, device and app values plus the options added through WXSDKEngine.addCustomOptions. */
    public static Map<String, String> getConfig() {
        // Only these keys are filled here; Weex's getConfig also reports others, such as
        // appVersion and scale.
        Map<String, String> config = new HashMap<>();
        config.put("os", "android");
        config.put("sysVersion", Build.VERSION.RELEASE);
        config.put("sysModel", Build.MODEL);
        config.put("weexVersion", WXSDK_VERSION);
        if (sApplication != null) {
            DisplayMetrics dm = sApplication.getResources().getDisplayMetrics();
            config.put("deviceWidth", String.valueOf(dm.widthPixels));
            config.put("deviceHeight", String.valueOf(dm.heightPixels));
            config.put("appName", sApplication.getPackageName());
        }
        config.putAll(customOptions);
        return config;
    }

    public static boolean isApkDebugable() {
        return sApplication != null
                && (sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
