// Stand-in for AMap's location SDK (com.amap.api:location), which needs a device's GPS and AMap's location service.
package com.amap.api.location;

/** Receives the fixes an {@link AMapLocationClient} reports, on the main thread. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
