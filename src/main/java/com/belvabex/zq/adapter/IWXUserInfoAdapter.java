/*
 * Contract for making sure a user is logged in and for fetching user info from an activity.
 */
package com.belvabex.zq.adapter;

import android.app.Activity;

import com.belvabex.zq.model.WXUserInfoModel;

public interface IWXUserInfoAdapter {

    boolean ensureLogged(Activity context);

    @Deprecated
    WXUserInfoModel getUserInfo(Activity context);
}
