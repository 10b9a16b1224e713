/*
 * Exposes device location and map navigation to Weex JavaScript. get and watch check the two
 * location permissions. When both are held they call requestLocation at once; otherwise they park
 * the callback, and for watch the options, in fields and ask for permission. onPermissionsGranted
 * later resumes with those stored values, picking the path by request code. requestLocation hands
 * the work to the globally registered IWXGeoAdapter and turns each Location into a map through
 * locationToMap, while navigation lists installed map apps in an action sheet and launches the
 * chosen one with a route URI.
 */
package com.belvabex.zq.module.geo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.R;
import com.belvabex.zq.adapter.IWXGeoAdapter;
import com.belvabex.zq.easypermissions.EasyPermissions;
import com.belvabex.zq.module.actionsheet.WXActionSheet;
import com.belvabex.zq.ui.WXAbstractActivity;
import com.belvabex.mpweex.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.weex.WXSDKEngine;
import org.apache.weex.WXSDKManager;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;

/**
 * SDK地理位置模块
 * 通过IWXGeoAdapter获取位置
 * 提供地图导航功能（自动检测第三方地图并打开）
 */
public class WXGeoModule extends WXSDKEngine.DestroyableModule implements EasyPermissions.PermissionCallbacks {
    /**
     * Pending JS callback while a permission request is outstanding; get and watch both write it,
     * so with two overlapping requests the later one wins and the permission callbacks answer that
     * one.
     */
    private JSCallback callback;
    /**
     * Options saved by watch for use once permission is granted; get never sets it.
     */
    private JSONObject watchOptions;

    private static final String latKey = "lat";
    private static final String lonKey = "lon";
    private static final String dnameKey = "dname";
    /**
     * These request codes let onPermissionsGranted tell a one-shot get (257) from a watch (258)
     * when the permission result comes back.
     */
    private static final int getRequestCode = 257;
    private static final int watchRequestCode = 258;
    /**
     * hasPermissions is checked against the whole array, so holding only coarse location still
     * leads to a permission request.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 获取当前位置，定位成功后回调一次
     * @param callback 回调，返回位置信息或错误结果
     */
    @JSMethod(uiThread = true)
    public void get(JSCallback callback) {
        if(EasyPermissions.hasPermissions(mWXSDKInstance.getContext(), permissions)) {
            requestLocation(null, callback, true);
        }
        else {
            // Stored because the permission result arrives later through onPermissionsGranted or
            // onPermissionsDenied, not within this call.
            this.callback = callback;
            // Requires the instance context to be an AppCompatActivity; any other context makes
            // this cast throw ClassCastException.
            EasyPermissions.requestPermissions((AppCompatActivity)mWXSDKInstance.getContext(),
                    mWXSDKInstance.getContext().getResources().getString(R.string.mpweex_geo_perms),
                    getRequestCode, permissions);
        }
    }

    /**
     * 监听当前位置，如果有变化，就回调
     * @param options 选项，提供定位要求
     * @param callback 回调，如果设备位置有更新，回调当前的新位置，也有可能回调错误结果
     */
    @JSMethod(uiThread = true)
    public void watch(JSONObject options, JSCallback callback) {
        // Ends the previous watch through the adapter before the new one is set up, even when
        // permission still has to be requested.
        stopLocation();
        if(EasyPermissions.hasPermissions(mWXSDKInstance.getContext(), permissions)) {
            requestLocation(options, callback, false);
        }
        else {
            this.watchOptions = options;
            this.callback = callback;
            EasyPermissions.requestPermissions((AppCompatActivity)mWXSDKInstance.getContext(),
                    mWXSDKInstance.getContext().getResources().getString(R.string.mpweex_geo_perms),
                    watchRequestCode, permissions);
        }
    }

    /**
     * 结束监听
     */
    @JSMethod(uiThread = true)
    public void clearWatch() {
        stopLocation();
    }

    @JSMethod
    public void navigation(final JSONObject options, final JSCallback callback) {
        final Context context = mWXSDKInstance.getContext();
        showNavigationChooser(context, options, callback);
    }

    /**
     * Builds the success payload sent to JS: result is ok plus the Location fields, with numbers
     * kept as their Java types (double coordinates; float speed, accuracy and bearing).
     */
    private static HashMap<String, Object> locationToMap(Location location) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("result", "ok");
        result.put("provider", location.getProvider());
        result.put("latitude", location.getLatitude());
        result.put("longitude", location.getLongitude());
        result.put("speed", location.getSpeed());
        result.put("accuracy", location.getAccuracy());
        result.put("bearing", location.getBearing());
        //getBearingAccuracyDegrees 仅在 API 26 及以上可用
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result.put("bearingAccuracyDegrees", location.getBearingAccuracyDegrees());
        }
        return result;
    }

    private void showNavigationChooser(final Context context, final JSONObject options, final JSCallback callback) {
        // Missing keys fall back to 0 for the coordinates and an empty name. The JSON parser keeps
        // a coordinate as whichever Number it read, so it is taken as a double here.
        final double lon = getParam(options, lonKey, (Number) 0).doubleValue();
        final double lat = getParam(options, latKey, (Number) 0).doubleValue();
        final String dname = getParam(options, dnameKey, "");
        // The chooser needs a WXAbstractActivity context; entries are added only for map apps
        // found installed, in a fixed order.
        final WXActionSheet.ActionSheetBuilder builder = WXActionSheet.createBuilder((WXAbstractActivity) context);
        //依次检测第三方地图安装情况
        if(AppUtils.isAppInstalled(context, "com.autonavi.minimap")) {
            builder.addItem(0,
                    context.getResources().getString(R.string.mpweex_map_amap));
        }
        if(AppUtils.isAppInstalled(context, "com.baidu.BaiduMap")) {
            builder.addItem(0,
                    context.getResources().getString(R.string.mpweex_map_baidu));
        }
        if(AppUtils.isAppInstalled(context, "com.tencent.map")) {
            builder.addItem(0,
                    context.getResources().getString(R.string.mpweex_map_tencent));
        }
        // With no map app installed the callback gets result fail with a message and no sheet is
        // shown; a null items list counts as empty.
        if((builder.items != null ? builder.items.size() : 0) == 0) {
            Map<String, Object> result = new HashMap<>();
            result.put("result", "fail");
            result.put("message", "app not installed");
            callback.invoke(result);
        } else {
            // A cancel entry is appended last, and only when at least one map app was listed.
            builder.addItem(1,
                    context.getResources().getString(R.string.mpweex_cancel));
            // Choosing an app launches navigation but nothing is sent back through the callback;
            // cancelling does nothing either.
            builder.listener = new WXActionSheet.ActionListener() {
                @Override
                public void onCancel() { }

                @Override
                public void onItemClick(int position, String value) {
                    // Only installed map apps are listed, so the entry is known by its text.
                    if (value.equals(context.getResources().getString(R.string.mpweex_map_amap))) {
                        startAmapNavi(context, lat, lon, dname);
                    } else if (value.equals(context.getResources().getString(R.string.mpweex_map_baidu))) {
                        startBaiduNavi(context, lat, lon, dname);
                    } else if (value.equals(context.getResources().getString(R.string.mpweex_map_tencent))) {
                        startTencentNavi(context, lat, lon, dname);
                    }
                }

                @Override
                public void onInput(String value) { }
            };
            builder.show();
        }
    }

    /**
     * Re-checks the package so nothing is launched if the app is gone by the time the item is
     * tapped; setPackage pins the intent to that app.
     */
    private static void startAmapNavi(Context context, double lat, double lon, String dname) {
        if(AppUtils.isAppInstalled(context, "com.autonavi.minimap")) {
            StringBuilder uri = new StringBuilder("amapuri://route/plan?sourceApplication=");
            uri.append(AppUtils.getAppName(context, context.getPackageName()));
            // For lat 30.5, lon 120.1 and dname Home the query continues as
            // &dlat=30.5&dlon=120.1&dname=Home&dev=0&t=0, after this app's name looked up from its
            // own package.
            uri.append("&dlat=").append(lat).append("&dlon=").append(lon).append("&dname=").append(dname)
                    .append("&dev=0&t=0");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse(uri.toString()));
            context.startActivity(intent);
        }
    }

    private static void startBaiduNavi(Context context, double lat, double lon, String dname) {
        if(AppUtils.isAppInstalled(context, "com.baidu.BaiduMap")) {
            StringBuilder uri = new StringBuilder("baidumap://map/direction?mode=driving");
            uri.append("&coord_type=gcj02");
            // The destination takes the form latlng:lat,lon|name:dname, e.g.
            // latlng:30.5,120.1|name:Home; coord_type declares those values as gcj02 coordinates.
            uri.append("&destination=latlng:").append(lat).append(",").append(lon).append("|name:").append(dname);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.baidu.BaiduMap");
            intent.setData(Uri.parse(uri.toString()));
            context.startActivity(intent);
        }
    }

    private static void startTencentNavi(Context context, double lat, double lon, String dname) {
        if(AppUtils.isAppInstalled(context, "com.tencent.map")) {
            StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=");
            uri.append(AppUtils.getAppName(context, context.getPackageName()));
            // Here the name comes first as to=, and the coordinates follow as tocoord=lat,lon,
            // e.g. tocoord=30.5,120.1.
            uri.append("&to=").append(dname).append("&tocoord=").append(lat).append(",").append(lon);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.tencent.map");
            intent.setData(Uri.parse(uri.toString()));
            context.startActivity(intent);
        }
    }

    /**
     * stopOnResult true means a one-shot request: the first fix is delivered with invoke and then
     * the adapter is stopped. False keeps delivering fixes with invokeAndKeepAlive so the same JS
     * callback can fire again. With no registered adapter the callback gets result error at once.
     */
    private void requestLocation(JSONObject options, final JSCallback callback, final boolean stopOnResult) {
        IWXGeoAdapter geoAdapter = WXSDKManager.getInstance().getIWXGeoAdapter();
        if(geoAdapter != null) {
            geoAdapter.getLocation(
                    mWXSDKInstance.getContext(),
                    options,
                    stopOnResult,
                    new IWXGeoAdapter.WXGeoListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            if(stopOnResult) {
                                if(callback != null) {
                                    callback.invoke(locationToMap(location));
                                }
                                stopLocation();
                            } else {
                                if(callback != null) {
                                    callback.invokeAndKeepAlive(locationToMap(location));
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if(callback != null) {
                                HashMap<String, Object> result = new HashMap<String, Object>();
                                result.put("result", "error");
                                callback.invoke(result);
                            }
                        }
                    });
        }
        else if(callback != null) {
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("result", "error");
            callback.invoke(result);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        // Forwards to EasyPermissions, passing this module as the receiver of onPermissionsGranted
        // and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Does nothing when no adapter is registered; clearWatch, watch, one-shot results and destroy
     * all go through here.
     */
    public final void stopLocation() {
        IWXGeoAdapter geoAdapter = WXSDKManager.getInstance().getIWXGeoAdapter();
        if(geoAdapter != null) {
            geoAdapter.stop(mWXSDKInstance.getContext());
        }
    }

    @Override
    public void destroy() {
        // Location updates are stopped before the adapter releases its resources for this context.
        stopLocation();
        IWXGeoAdapter geoAdapter = WXSDKManager.getInstance().getIWXGeoAdapter();
        if(geoAdapter != null) {
            geoAdapter.destroy(mWXSDKInstance.getContext());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Re-checks the full permission array, since perms may list only some of them; when either
        // is still missing neither branch runs and the stored callback is not invoked.
        if(EasyPermissions.hasPermissions(mWXSDKInstance.getContext(), this.permissions)) {
            if(requestCode == getRequestCode) {
                requestLocation(null, callback, true);
            }
            else if(requestCode == watchRequestCode) {
                requestLocation(watchOptions, callback, false);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Any denial, for either request code, answers the stored callback with result error.
        if(callback != null) {
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("result", "error");
            callback.invoke(result);
        }
    }

    /**
     * Unchecked cast: a value of another type is returned as is, and the mismatch shows only where
     * the caller uses it, as with the Number cast in showNavigationChooser.
     */
    private static <T> T getParam(Map<String, Object> map, String key, T defaultVal) {
        Object val = map.get(key);
        return val == null ? defaultVal : (T) val;
    }
}
