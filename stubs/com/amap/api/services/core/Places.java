// Stand-in for AMap's search SDK (com.amap.api:search), whose answers come from AMap's servers; here they are
// computed from the place list com/amap/api/services/places.tsv, read from the class path.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The place list the search stand-in answers from, and the matching every search shares. */
public final class Places {

    private static final String FILE = "/com/amap/api/services/places.tsv";
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private static List<PoiItem> places;

    private Places() {
    }

    /**
     * Places whose name or address matches the keyword, whose type is one of the "|"-separated types and that lie
     * in the city (a name, city code or ad code) and within radius metres of the centre; each may be null or empty
     * for no condition. Without cityLimit the city only puts its places first. With a centre, each place gets its
     * direction from it, and byDistance puts the nearest first.
     */
    public static List<PoiItem> find(String keyword, String types, String city, boolean cityLimit,
                                     LatLonPoint centre, int radius, boolean byDistance) {
        List<String> typeList = isEmpty(types) ? null : Arrays.asList(types.split("\\|"));
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : all()) {
            if ((isEmpty(keyword) || matches(place, keyword.trim()))
                    && (typeList == null || typeList.contains(place.type))
                    && (!cityLimit || inCity(place, city))
                    && (centre == null || distance(centre, place.latLonPoint) <= radius)) {
                found.add(centre == null ? place : new PoiItem(place, direction(centre, place.latLonPoint)));
            }
        }
        if (centre != null && byDistance) {
            found.sort(Comparator.comparingDouble(place -> distance(centre, place.latLonPoint)));
        } else if (!cityLimit && !isEmpty(city)) {
            found.sort(Comparator.comparing(place -> !inCity(place, city)));
        }
        return found;
    }

    /** Distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static boolean matches(PoiItem place, String keyword) {
        return place.title.contains(keyword) || place.snippet.contains(keyword)
                || keyword.contains(place.title) || keyword.contains(place.snippet);
    }

    private static boolean inCity(PoiItem place, String city) {
        if (isEmpty(city)) {
            return true;
        }
        String name = shortName(city);
        return name.equals(shortName(place.cityName)) || name.equals(shortName(place.provinceName))
                || name.equals(place.adName) || name.equals(place.cityCode) || name.equals(place.adCode);
    }

    private static String shortName(String name) {
        name = name.trim();
        return name.endsWith("市") || name.endsWith("省") ? name.substring(0, name.length() - 1) : name;
    }

    private static String direction(LatLonPoint from, LatLonPoint to) {
        double north = to.getLatitude() - from.getLatitude();
        double east = (to.getLongitude() - from.getLongitude()) * Math.cos(Math.toRadians(from.getLatitude()));
        if (north == 0 && east == 0) {
            return "";
        }
        double degrees = (Math.toDegrees(Math.atan2(east, north)) + 360) % 360;
        return DIRECTIONS[(int) Math.round(degrees / 45) % 8];
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static synchronized List<PoiItem> all() {
        if (places == null) {
            List<PoiItem> read = new ArrayList<>();
            try (InputStream in = Places.class.getResourceAsStream(FILE)) {
                if (in == null) {
                    throw new IllegalStateException(FILE + " is not on the class path");
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        read.add(new PoiItem(line.split("\t", -1)));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + FILE, e);
            }
            places = Collections.unmodifiableList(read);
        }
        return places;
    }
}
