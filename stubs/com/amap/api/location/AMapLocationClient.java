// Stand-in for AMap Location SDK 4.7.2's client (the served jar's client locates through AMap's network service, which cannot be reached here): one-shot fixes from the device's own location providers.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Locates with the platform LocationManager: startLocation hands the listener the newest last-known fix of the
 * device's providers (error 0), or error 12 without a location permission; when the device has no fix, that start
 * gives no answer. No address is looked up (city, district and street stay empty).
 */
public class AMapLocationClient {
    /** AMap error codes the app reads. */
    static final int ERROR_NO_PERMISSION = 12;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The options (mode, once, address) are kept by the caller; every start gives one fix. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                AMapLocation location = started && listener != null ? locate() : null;
                if (location != null) {
                    started = false;
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    /** The device's fix, the missing permission's error, or null when there is no fix yet. */
    private AMapLocation locate() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failed(ERROR_NO_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        if (newest == null) {
            return null;
        }
        AMapLocation location = new AMapLocation(newest);
        location.setErrorCode(0);
        return location;
    }

    private static AMapLocation failed(int code, String detail) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(detail);
        location.setLocationDetail(detail);
        return location;
    }
}
