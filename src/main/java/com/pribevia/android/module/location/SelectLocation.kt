package com.pribevia.android.module.location

import java.io.Serializable

/**
 * Request code under which SelectLocationActivity returns the picked place (the older
 * SendLocationAct used 102).
 */
const val REQUEST_CODE_FOR_LOCATION_V2 = 103

/**
 * The place picked on SelectLocationActivity, returned as the "com.pribevia.android.DATA_OBJECT"
 * extra. cityCode and adCode are 0 when the map gave none.
 */
data class SelectLocation(
    val lat: Double,
    val lng: Double,
    val snippet: String?,
    val title: String?,
    val province: String?,
    val cityName: String?,
    val cityCode: Long,
    val adName: String?,
    val businessArea: String?,
    val adCode: Long
) : Serializable
