/*
 * Login is judged only by a non-empty user id in App.mSharedPref. isLogin can also open
 * LoginActivity when that id is absent. The class also checks mobile numbers and returns the
 * version code.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aldatra.jilinmamatong.tools.Utils;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.tools.SharedPrefConstant;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;

import java.util.regex.Pattern;

/**
 * 登录状态、登录页、手机号校验、版本号。
 */
public class CommonUtil {

    /**
     * For example, 13812345678 matches, 12812345678 fails on its second digit, and a 12-digit
     * string fails on length.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static void StartLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // No flags are added, so the context must be able to start an activity by itself, which an
        // Activity can.
        context.startActivity(intent);
    }

    /**
     * 已登录：本地存有用户 Id。
     */
    public static boolean hasUserId() {
        return !TextUtils.isEmpty(App.mSharedPref.getSharePrefString(SharedPrefConstant.userid, null));
    }

    /**
     * 是否已登录；toLogin 为 true 且未登录时打开登录页。
     */
    public static boolean isLogin(Context context, boolean toLogin) {
        boolean login = hasUserId();
        // The login page is opened only when the user is not logged in and the caller asked for
        // it. The returned value still reflects the state before the page opened.
        if (!login && toLogin) {
            StartLoginActivity(context);
        }
        return login;
    }

    /**
     * 11 位手机号，1 开头，第二位 3~9。
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static int getVersionCode(Context context) {
        return Utils.getVersionCode(context);
    }
}
