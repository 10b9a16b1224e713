/*
 * Gives the mini-program SDK its user and login hooks: getUserInfo always returns null, and
 * ensureLogged counts a non-empty stored "userid" preference as logged in.
 */
package com.lanvavik.citycomm.jilin.mpweex;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.belvabex.zq.adapter.IWXUserInfoAdapter;
import com.belvabex.zq.model.WXUserInfoModel;

public class UserInfoAdpater implements IWXUserInfoAdapter {
    @Override
    public WXUserInfoModel getUserInfo(Activity activity) {
        return null;
    }

    @Override
    public boolean ensureLogged(Activity activity) {
        // The null default means a missing key counts as not logged in, the same as an empty
        // value.
        String access_token = App.mSharedPref.getSharePrefString("userid", null);
        //校验是否登录,没登录进入登录界面.
        if (TextUtils.isEmpty(access_token)) {
            ToastMgr.show("请登录");
            activity.startActivity(new Intent(activity, LoginActivity.class));
            // false only reflects the stored id at call time; a login finished later does not
            // change this result.
            return false;
        }
        return true;
    }
}
