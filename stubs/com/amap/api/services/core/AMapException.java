// Stand-in for AMap's search SDK (com.amap.api:search), whose answers come from AMap's servers; here they are
// computed from the place list com/amap/api/services/places.tsv (see Places).
package com.amap.api.services.core;

/** The search services' result codes. */
public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
