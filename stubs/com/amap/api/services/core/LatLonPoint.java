// Stand-in for AMap's search SDK (com.amap.api:search), whose answers come from AMap's servers; here they are
// computed from the place list com/amap/api/services/places.tsv (see Places).
package com.amap.api.services.core;

/** A point in AMap coordinates. */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
