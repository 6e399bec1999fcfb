// Stand-in for AMap's search SDK (com.amap.api:search), whose answers come from AMap's servers; here they are
// computed from the place list com/amap/api/services/places.tsv (see core.Places).
package com.amap.api.services.geocoder;

/** The answer to an address-to-point query; the app never asks one, so none is ever given. */
public class GeocodeResult {
}
