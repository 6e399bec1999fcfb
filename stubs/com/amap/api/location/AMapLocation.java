// Stand-in for AMap's location SDK (com.amap.api:location), which needs a device's GPS and AMap's location service.
package com.amap.api.location;

import android.location.Location;

/** A fix with its address, or an error (error code not 0) with no position. */
public class AMapLocation extends Location {

    int errorCode;
    String province;
    String city;
    String cityCode;
    String district;
    String street;
    String streetNum;
    String address;

    AMapLocation() {
        super("amap");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAddress() {
        return address;
    }
}
