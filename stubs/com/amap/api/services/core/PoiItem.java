// Stand-in for AMap's search SDK (com.amap.api:search), whose answers come from AMap's servers; here they are
// computed from the place list com/amap/api/services/places.tsv (see Places).
package com.amap.api.services.core;

/** A place: one line of the place list, with its direction from the centre of the search that found it. */
public class PoiItem {

    final String title;
    final String type;
    final String snippet;
    final String provinceName;
    final String cityName;
    final String cityCode;
    final String adName;
    final String adCode;
    final String businessArea;
    final LatLonPoint latLonPoint;
    String direction = "";

    PoiItem(String[] line) {
        title = line[0];
        type = line[1];
        snippet = line[2];
        provinceName = line[3];
        cityName = line[4];
        cityCode = line[5];
        adName = line[6];
        adCode = line[7];
        businessArea = line[8];
        latLonPoint = new LatLonPoint(Double.parseDouble(line[9]), Double.parseDouble(line[10]));
    }

    PoiItem(PoiItem place, String direction) {
        title = place.title;
        type = place.type;
        snippet = place.snippet;
        provinceName = place.provinceName;
        cityName = place.cityName;
        cityCode = place.cityCode;
        adName = place.adName;
        adCode = place.adCode;
        businessArea = place.businessArea;
        latLonPoint = place.latLonPoint;
        this.direction = direction;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public String getDirection() {
        return direction;
    }

    @Override
    public String toString() {
        return title;
    }
}
