/*
 * Gathers the app version, a device identifier and Build brand and model; getDeviceId prefers a
 * caller-supplied id and only then falls to getPhoneIMEI3, which tries the IMEI before ANDROID_ID.
 */
package com.beltezo.android.pandabusanalyss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Device and app facts sent with every upload.
 */
public class Utils {

    /**
     * 应用版本名，取不到时为空串
     */
    public static String getAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 手机 IMEI；没有电话权限或系统不再给出 IMEI 时用 ANDROID_ID，都取不到时为空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneIMEI3(Context context) {
        String imei = null;
        // IMEI is requested with no permission or SDK check; any exception, such as a
        // SecurityException when access is denied, leaves imei null for the fallback.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            imei = null;
        }
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Returns "" rather than null, so the id can be sent as a plain string.
        return imei == null ? "" : imei;
    }

    /**
     * 已保存的设备号；为空时用 IMEI
     */
    public static String getDeviceId(Context context, String deviceId) {
        // A non-empty saved id is returned unchanged, without touching the telephony service.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        return getPhoneIMEI3(context);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
