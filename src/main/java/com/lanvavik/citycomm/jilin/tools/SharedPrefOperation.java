/*
 * Wraps SharedPreferences access for the file named by SharedPrefConstant.PREF_NAME and clears
 * login data on logout. Writes use apply, so the in-memory value changes at once and the disk
 * write happens in the background.
 */
package com.lanvavik.citycomm.jilin.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;

public class SharedPrefOperation {

    public SharedPrefOperation() {
        super();
    }

    /**
     * 偏好文件 SharedPrefConstant.PREF_NAME（每次取应用 Context 的，测试里应用对象会换）。
     */
    private SharedPreferences getSharedPreferences() {
        return App.getInstance().getSharedPreferences(SharedPrefConstant.PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * value 为 null 时删除该项。
     */
    public void putSharePrefString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public String getSharePrefString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    /**
     * 没有该项时为 null。
     */
    public String getSharePrefString(String key) {
        // Delegates with a null default, so a missing key returns null.
        return getSharePrefString(key, null);
    }

    public void putSharePrefBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public boolean getSharePrefBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public void deleteUserData() {
        // The xianlu value is read first, defaulting to "1", and written back at the end, so
        // clearing user data leaves that setting as it was.
        String xianlutag = (String) PreferencesUtil.get(App.getInstance(), "xianlu", "1");

        // Writing null removes the user id, which is the value the MQTT service and the midnight
        // receiver check; the random number and auth code held in App are cleared as well.
        App.mSharedPref.putSharePrefString(SharedPrefConstant.userid, null);// 用户Id
        App.setRandnum(null);
        App.setAuthcode(null);

        PreferencesUtil.put(App.getInstance(), "xianlu", xianlutag);
    }

}
