/*
 * Static helpers: emptiness checks through StringTool, JSON parsing that never returns null,
 * device and version lookups through Utils, and conversion between yuan and fen. The JSON methods
 * catch parse errors and fall back to empty containers.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.content.Context;

import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;
import com.lanvavik.citycomm.jilin.global.App;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串、JSON、设备信息、金额换算。
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return StringTool.isEmpty(str);
    }

    /**
     * 解析 JSON 对象；为空或不是 JSON 对象时返回空对象。
     */
    public static JSONObject toJsonObject(String json) {
        if (!isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returned for empty input and after a parse error, so callers can read fields without
        // null checks. For example, "[1]" gives an empty object because it is not a JSON object.
        return new JSONObject();
    }

    /**
     * 解析 JSON 数组；为空或不是 JSON 数组时返回空数组。
     */
    public static JSONArray toJsonArray(String json) {
        if (!isEmpty(json)) {
            try {
                return new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // "{}" likewise gives an empty array because it is not a JSON array.
        return new JSONArray();
    }

    public static boolean isJSONArrayNotEmpty(JSONArray array) {
        return array != null && array.length() > 0;
    }

    /**
     * 本机设备号（IMEI，取不到时用 ANDROID_ID）
     */
    public static String getImei() {
        // Uses the application instance, so no caller context is needed.
        return Utils.getIMEI(App.getInstance());
    }

    public static String getDeviceId(Context context) {
        return Utils.getIMEI(context);
    }

    /**
     * 版本名，如 "1.0.0"
     */
    public static String getVerName(Context context) {
        return Utils.getVersionName(context);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        // Reads widthPixels from this context's display metrics directly instead of going through
        // DisplayHelper.screenW.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 是否汉字（含中文标点）
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Besides the CJK ideograph blocks, general punctuation, CJK symbols and the half-width
        // and full-width forms also count, so a full-width 'Ａ' or an ellipsis '…' returns true.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * 元转分（整数），如 "12.34" → "1234"，"0.0" → "0"
     */
    public static String yuan2Fen(String yuan) {
        // Trims the input and uses exact decimal arithmetic: "12.345" becomes 1234.5 and rounds to
        // "1235", and " 1.005 " becomes 100.5 and rounds to "101". Null throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        return new BigDecimal(yuan.trim()).multiply(new BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 分转元，保留两位小数，如 "1234" → "12.34"
     */
    public static String moneyFormat(String fen) {
        return Utils.convertPenny(fen);
    }
}
