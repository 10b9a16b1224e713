/*
 * Static helpers for device identity, this app's version, version-string comparison, cent-to-yuan
 * text and an Alipay install check. getIMEI falls through three sources in order until one gives
 * non-empty text, getVersionName and getVersionCode share getPackageInfo and fall back to "" or 0
 * when it returns null, and convertPennyToYuan simply delegates to convertPenny.
 */
package com.aldatra.jilinmamatong.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.aldatra.jilinmamatong.Constants;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 设备号、版本号、金额换算等
 */
public class Utils {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * 设备号：有 READ_PHONE_STATE 且系统允许时取 IMEI，否则取 ANDROID_ID，再不行取安装时生成的随机号
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String deviceId = null;
        // IMEI is only tried below Android Q and with READ_PHONE_STATE granted; any exception from
        // the lookup is printed and leaves deviceId null so the next source is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (StringTool.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (StringTool.isEmpty(deviceId)) {
            // Last resort: the value kept in SPHelper under Constants.APP_ONLY_DEVICEID, or ""
            // when none is stored.
            deviceId = SPHelper.get(Constants.APP_ONLY_DEVICEID, "");
        }
        // Never returns null, so callers can append or compare the result directly.
        return deviceId == null ? "" : deviceId;
    }

    /**
     * 版本名，如 "1.0.0"
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Compares two versions number by number, ignoring a leading "v" or other non-digits: "v2.0" is
     * newer than "1.10.0", and "1.10.0" newer than "1.9". Missing parts count as 0.
     */
    public static int compareVersion(String a, String b) {
        // Leading non-digits are stripped before splitting so the first element is a number;
        // "v1.2" becomes ["1", "2"].
        String[] x = a.replaceAll("^[^0-9]+", "").split("[^0-9]+");
        String[] y = b.replaceAll("^[^0-9]+", "").split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing or empty part counts as 0, so "1.0" and "1" compare equal; an all-letter
            // string splits to [""] and reads as 0.
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                // The first differing part decides: for "1.10.0" against "1.9", 10 > 9 gives 1.
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * 版本号
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 分转元，保留两位小数，如 "2050" 或 "2050.0" → "20.50"
     */
    public static String convertPenny(String fen) {
        if (StringTool.isEmpty(fen) || fen.trim().length() == 0) {
            return "0.00";
        }
        try {
            // Dividing by 100 always ends in at most two more decimals, so divide needs no
            // rounding mode; "205.5" gives 2.055, which HALF_UP makes "2.06". Non-numeric text
            // falls into the catch and yields "0.00".
            return new BigDecimal(fen.trim()).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    /**
     * 分转元，同 {@link #convertPenny(String)}
     */
    public static String convertPennyToYuan(String fen) {
        return convertPenny(fen);
    }

    /**
     * 是否安装了支付宝
     */
    public static boolean isAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
