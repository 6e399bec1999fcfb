// Stand-in for AMap's location SDK (com.amap.api:location), which needs a device's GPS and AMap's location service.
// The device's position is a setting: the Java system properties amap.location.lat and amap.location.lng, with its
// address in amap.location.province, .city, .cityCode, .district, .street, .streetNum and .address. Without lat/lng
// every request reports ERROR_NO_FIX; without a location permission it reports ERROR_NO_PERMISSION.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports the device's position to its listener on the main thread, once or every interval, while started; the first
 * report comes about a second after the start, as a device takes a moment for a fix.
 */
public class AMapLocationClient {

    static final int ERROR_NO_FIX = 4;
    static final int ERROR_NO_PERMISSION = 12;
    private static final String KEY = "amap.location.";
    private static final long FIX_DELAY = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private long startedAt;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            // the device's second passes in real time too (the host's main looper may run its clock faster)
            long wait = startedAt + FIX_DELAY - System.currentTimeMillis();
            if (wait > 0) {
                handler.postDelayed(this, wait);
                return;
            }
            AMapLocation location = locate();
            if (location.getErrorCode() == 0) {
                save(location);
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        startedAt = System.currentTimeMillis();
        handler.postDelayed(locate, FIX_DELAY);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    /** The last fix any client reported on this device, or null when there has been none. */
    public AMapLocation getLastKnownLocation() {
        SharedPreferences last = prefs();
        if (!last.contains("lat")) {
            return null;
        }
        AMapLocation location = new AMapLocation();
        location.setLatitude(Double.parseDouble(last.getString("lat", "0")));
        location.setLongitude(Double.parseDouble(last.getString("lng", "0")));
        location.province = last.getString("province", null);
        location.city = last.getString("city", null);
        location.cityCode = last.getString("cityCode", null);
        location.district = last.getString("district", null);
        location.street = last.getString("street", null);
        location.streetNum = last.getString("streetNum", null);
        location.address = last.getString("address", null);
        return location;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location.errorCode = ERROR_NO_PERMISSION;
            return location;
        }
        String lat = System.getProperty(KEY + "lat");
        String lng = System.getProperty(KEY + "lng");
        if (lat == null || lng == null) {
            location.errorCode = ERROR_NO_FIX;
            return location;
        }
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        if (option.needAddress) {
            location.province = System.getProperty(KEY + "province");
            location.city = System.getProperty(KEY + "city");
            location.cityCode = System.getProperty(KEY + "cityCode");
            location.district = System.getProperty(KEY + "district");
            location.street = System.getProperty(KEY + "street");
            location.streetNum = System.getProperty(KEY + "streetNum");
            location.address = System.getProperty(KEY + "address");
        }
        return location;
    }

    private void save(AMapLocation location) {
        prefs().edit()
                .putString("lat", String.valueOf(location.getLatitude()))
                .putString("lng", String.valueOf(location.getLongitude()))
                .putString("province", location.province)
                .putString("city", location.city)
                .putString("cityCode", location.cityCode)
                .putString("district", location.district)
                .putString("street", location.street)
                .putString("streetNum", location.streetNum)
                .putString("address", location.address)
                .apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("amap_location", Context.MODE_PRIVATE);
    }
}
