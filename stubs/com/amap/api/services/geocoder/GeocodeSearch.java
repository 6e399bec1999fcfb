// Stand-in for AMap's search SDK (com.amap.api:search), whose answers come from AMap's servers; here they are
// computed from the place list com/amap/api/services/places.tsv (see core.Places).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.Collections;
import java.util.List;

/**
 * Reverse geocoding: the address of the nearest place (none beyond ADDRESS_RANGE metres) and the places within the
 * query's radius, delivered to the listener on the main thread.
 */
public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    static final int ADDRESS_RANGE = 50000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        List<PoiItem> near = Places.find(null, null, null, false, query.point, ADDRESS_RANGE, true);
        RegeocodeAddress address;
        if (near.isEmpty()) {
            address = new RegeocodeAddress("", "", "", Collections.emptyList());
        } else {
            PoiItem place = near.get(0);
            String city = place.getCityName().equals(place.getProvinceName()) ? "" : place.getCityName();
            address = new RegeocodeAddress(place.getProvinceName() + city + place.getAdName() + place.getSnippet(),
                    place.getProvinceName(), place.getCityName(),
                    Places.find(null, null, null, false, query.point, (int) query.radius, true));
        }
        RegeocodeResult result = new RegeocodeResult(address);
        handler.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultCode);

        void onGeocodeSearched(GeocodeResult result, int resultCode);
    }
}
