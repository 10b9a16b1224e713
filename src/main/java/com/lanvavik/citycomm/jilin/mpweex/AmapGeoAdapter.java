/*
 * Answers location requests from the mini-program SDK by registering a listener with the system
 * location service on the main looper, and forwards each fix to the caller's listener. getLocation
 * calls stop first, so this instance holds at most one registration. The manager and listener
 * fields are shared by getLocation and stop, and stop and destroy remove the registration.
 */
package com.lanvavik.citycomm.jilin.mpweex;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.adapter.IWXGeoAdapter;

/**
 * 小程序 SDK 的定位适配器：用系统的 LocationManager 定位（高德定位 SDK 不在本应用中）。
 * 每次定位结果交给 listener，stop/destroy 时移除定位更新。
 */
public class AmapGeoAdapter implements IWXGeoAdapter {
    private LocationManager locationManager;
    private LocationListener locationListener;

    @Override
    public void getLocation(Context context, JSONObject options, boolean needTicker, final WXGeoListener listener) {
        // Drops any earlier registration so that repeated calls do not leave old listeners still
        // receiving fixes.
        stop(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the choice to enabled providers; null means none is enabled, which
        // is reported as error -1.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            listener.onError(-1, "no location provider");
            return;
        }
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        try {
            // Updates come at most every 1000 ms with no minimum distance, delivered on the main
            // thread. A missing location permission throws SecurityException, reported as -2, and
            // the listener is cleared so stop has nothing to remove.
            locationManager.requestLocationUpdates(provider, 1000, 0, locationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            locationListener = null;
            listener.onError(-2, e.getMessage());
        }
    }

    @Override
    public void stop(Context context) {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    @Override
    public void destroy(Context context) {
        stop(context);
    }
}
