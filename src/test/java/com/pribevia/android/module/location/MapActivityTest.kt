/*
 * Opens MapActivity with a latitude, a longitude and an address after signing in, runs the phone
 * for 500 ms, and reads the AMap map from R.id.mapView. The camera must rest on the given point
 * within 1e-5 degrees at zoom 15. Exactly one marker may be on screen: at that point, titled with
 * the address, with its info window open.
 */
package com.pribevia.android.module.location

import com.amap.api.maps2d.MapView
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

/** A place shown on the map (J67), as a chat's location message opens it. */
@RunWith(RobolectricTestRunner::class)
class MapActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun thePlaceIsCentredWithItsMarkerAndAddress() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, "13900000067")
        MapActivity.intent(phone.activity!!, 31.240240, 121.490570, "上海市黄浦区中山东一路外滩")
        phone.run(500)
        assertTrue(phone.activity is MapActivity)
        val map = phone.activity!!.findViewById<MapView>(R.id.mapView).map
        assertEquals(31.240240, map.cameraPosition.target.latitude, 1e-5)
        assertEquals(121.490570, map.cameraPosition.target.longitude, 1e-5)
        // The tolerance is zero, so the screen must set a zoom of exactly 15f.
        assertEquals(15f, map.cameraPosition.zoom, 0f)
        val marker = map.mapScreenMarkers.single()
        assertEquals(31.240240, marker.position.latitude, 1e-5)
        assertEquals("上海市黄浦区中山东一路外滩", marker.title)
        assertTrue(marker.isInfoWindowShown)
    }
}
