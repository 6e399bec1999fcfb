// Stand-in for AMap's search SDK (com.amap.api:search), whose answers come from AMap's servers; here they are
// computed from the place list com/amap/api/services/places.tsv (see core.Places).
package com.amap.api.services.geocoder;

/** The answer to a {@link RegeocodeQuery}. */
public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
