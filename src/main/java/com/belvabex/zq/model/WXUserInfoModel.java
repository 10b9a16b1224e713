package com.belvabex.zq.model;

/**
 * The user as IWXUserInfoAdapter.getUserInfo reports it (deprecated there; no field is read).
 */
public class WXUserInfoModel {
}
