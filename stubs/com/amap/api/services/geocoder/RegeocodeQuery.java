// Stand-in for AMap's search SDK (com.amap.api:search), whose answers come from AMap's servers; here they are
// computed from the place list com/amap/api/services/places.tsv (see core.Places).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** Asks for the address at a point and the places within radius metres of it. */
public class RegeocodeQuery {

    final LatLonPoint point;
    final float radius;

    /** latLonType: the place list is in AMap coordinates ({@link GeocodeSearch#AMAP}), the only kind the app asks. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
