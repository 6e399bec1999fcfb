/*
 * Holds the coordinate and address that MapActivity shows, set from its launch intent.
 */
package com.pribevia.android.module.location

import com.amap.api.maps2d.model.LatLng
import com.pribevia.android.base.BaseViewModel

class MapViewModel : BaseViewModel() {
    var myLatLng: LatLng? = null
    var address: String? = ""

}
