// Stand-in for AMap's location SDK (com.amap.api:location), which needs a device's GPS and AMap's location service.
package com.amap.api.location;

/**
 * The settings of one {@link AMapLocationClient}. Mode, mock and HTTP timeout are taken and left: the position is a
 * setting, with no provider, mock location or request to apply them to.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving
    }

    boolean needAddress = true;
    boolean onceLocation;
    long interval = 2000L;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }
}
