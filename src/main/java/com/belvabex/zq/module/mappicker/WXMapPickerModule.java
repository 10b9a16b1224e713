/*
 * Lets JavaScript open a map-based location picker and receive the chosen place. pick stores the
 * callback, then either opens the picker at once or asks for fine location. The permission
 * callbacks resume the flow, and after a denial the picker still opens, following an optional
 * dialog that leads to app settings. onActivityResult reads the picker's result and answers once
 * through the stored callback, which is then cleared.
 */
package com.belvabex.zq.module.mappicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.R;
import com.belvabex.zq.easypermissions.EasyPermissions;
import com.belvabex.zq.proxy.WXDialogProxy;
import com.belvabex.zq.ui.WXAbstractActivity;
import com.belvabex.zq.ui.WXMapActivity;
import com.belvabex.mpweex.util.MPWeexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.weex.WXSDKEngine;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;

/**
 * 地图定位选取
 */
public class WXMapPickerModule extends WXSDKEngine.DestroyableModule implements EasyPermissions.PermissionCallbacks {
    /**
     * Used both as names of the extras read from the picker's result intent and as keys of the map
     * sent to JS.
     */
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";
    public static final String KEY_DISTRICT = "district";
    public static final String KEY_TOWN = "town";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    public static final String KEY_LOCATION_TYPE = "locationType";

    private static final String KEY_RESULT = "result";
    private static final String RESULT_SUCCESS = "success";
    private static final String RESULT_CANCEL = "cancel";
    private static final String RESULT_ERROR = "error";
    /**
     * Request codes tell the picker result, the permission request and the settings screen apart;
     * only PICK_REQUEST_CODE yields a success result.
     */
    private static final int PICK_REQUEST_CODE = 1;
    private static final int PERMISSION_REQUEST_CODE = 2;
    private static final int SETTINGS_REQUEST_CODE = 7534;

    /**
     * Single pending callback: a second pick before the first result replaces it, and it is set to
     * null after answering so a later activity result cannot answer twice.
     */
    private JSCallback callback;

    /**
     * 打开选图页
     */
    @JSMethod
    public void pick(final String params, final JSCallback callback) {
        this.callback = callback;
        // Only fine location is required here, unlike the pair checked by the geo module.
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        if(!EasyPermissions.hasPermissions(mWXSDKInstance.getContext(), permissions)) {
            EasyPermissions.requestPermissions((WXAbstractActivity) mWXSDKInstance.getContext(),
                    mWXSDKInstance.getContext().getString(R.string.mpweex_map_pick_perms),
                    PERMISSION_REQUEST_CODE, permissions);
        } else {
            startPicker();
        }
    }

    private void startPicker() {
        Intent intent = new Intent(mWXSDKInstance.getContext(), WXMapActivity.class);
        JSONObject options = new JSONObject();
        options.put("title",
                mWXSDKInstance.getContext().getString(R.string.mpweex_mappicker));
        // Merges the instance params and a title option into the intent extras for WXMapActivity.
        MPWeexUtils.prepareParams(intent, mWXSDKInstance.getParams(), options);
        ((WXAbstractActivity)mWXSDKInstance.getContext()).startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, for any request code, is reported as cancel, including
        // the return from the settings screen. RESULT_OK with a request code other than
        // PICK_REQUEST_CODE is ignored.
        Map<String,Object> result = new HashMap<>();
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_REQUEST_CODE) {
                result.put(KEY_PROVINCE, data.getStringExtra(KEY_PROVINCE));
                result.put(KEY_CITY, data.getStringExtra(KEY_CITY));
                result.put(KEY_DISTRICT, data.getStringExtra(KEY_DISTRICT));
                result.put(KEY_TOWN, data.getStringExtra(KEY_TOWN));
                result.put(KEY_ADDRESS, data.getStringExtra(KEY_ADDRESS));
                // Missing coordinates come back as 0.0 rather than null, while missing string
                // extras come back as null.
                result.put(KEY_LAT, data.getDoubleExtra(KEY_LAT, 0));
                result.put(KEY_LNG, data.getDoubleExtra(KEY_LNG, 0));
                result.put(KEY_LOCATION_TYPE, data.getStringExtra(KEY_LOCATION_TYPE));
                if(callback != null) {
                    result.put(KEY_RESULT, RESULT_SUCCESS);
                    callback.invoke(result);
                    callback = null;
                }
            }
        } else {
            if(callback != null) {
                result.put(KEY_RESULT, RESULT_CANCEL);
                callback.invoke(result);
                callback = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if(requestCode == PERMISSION_REQUEST_CODE) {
            startPicker();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if(requestCode == PERMISSION_REQUEST_CODE) {
            // When permission is permanently denied, a dialog offers to open this app's settings
            // page, and choosing cancel still opens the picker.
            if (EasyPermissions.somePermissionPermanentlyDenied((WXAbstractActivity) mWXSDKInstance.getContext(), perms)) {
                WXDialogProxy.createDialogAndShow(
                        mWXSDKInstance.getContext(),
                        mWXSDKInstance.getContext().getString(R.string.mpweex_title_settings_dialog),
                        mWXSDKInstance.getContext().getString(R.string.mpweex_rationale_ask_again),
                        mWXSDKInstance.getContext().getString(R.string.mpweex_ok),
                        mWXSDKInstance.getContext().getString(R.string.mpweex_cancel),
                        null,
                        null,
                        false,
                        new WXDialogProxy.DialogProxyListener() {
                            @Override
                            public void onSuccess(boolean input, String msg) {
                                // Opens the app details settings for this package. The return
                                // arrives in onActivityResult under SETTINGS_REQUEST_CODE, which
                                // reports cancel unless that screen returns RESULT_OK.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        .setData(Uri.fromParts("package",
                                                mWXSDKInstance.getContext().getPackageName(), null));
                                ((WXAbstractActivity)mWXSDKInstance.getContext()).startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                            }

                            @Override
                            public void onCancel(boolean input, String msg) {
                                startPicker();
                            }
                        });
            }
            else {
                // A denial that can still be asked again opens the picker without the permission.
                startPicker();
            }
        }
    }

    /**
     * Nothing to release: the module holds only the callback reference.
     */
    @Override
    public void destroy() { }
}
