// Stand-in for AMap's search SDK (com.amap.api:search), whose answers come from AMap's servers; here they are
// computed from the place list com/amap/api/services/places.tsv (see core.Places).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/** One suggestion for a typed keyword. */
public class Tip {

    private final String name;
    private final String address;
    private final LatLonPoint point;
    private final String adcode;

    Tip(String name, String address, LatLonPoint point, String adcode) {
        this.name = name;
        this.address = address;
        this.point = point;
        this.adcode = adcode;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getAdcode() {
        return adcode;
    }

    @Override
    public String toString() {
        return name;
    }
}
