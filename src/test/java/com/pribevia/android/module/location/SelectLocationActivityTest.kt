/*
 * Runs the place picker on a phone placed at a set position, against the local server. open places
 * the device, starts the server, signs in, opens SelectLocationActivity and waits for its
 * location-rules text; each test then agrees or declines. Agreeing should list the places around
 * the position and list them again after a drag. Input tips are searched in the remembered city,
 * and the chosen place comes back as a SelectLocation in the result intent. Declining leaves the
 * list empty while search still works.
 */
package com.pribevia.android.module.location

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import com.pribevia.android.Accounts
import com.pribevia.android.App
import com.pribevia.android.Phone
import com.pribevia.android.placeDevice
import com.pribevia.android.R
import com.pribevia.android.tapArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Server

/** The place picker (J66): centred on the fix with the places around it, the map moved, input tips, the choice returned. */
@RunWith(RobolectricTestRunner::class)
class SelectLocationActivityTest {
    /**
     * The position placeDevice gives the phone. The first test's expectations follow from it: the
     * centre near 39.9087 and 北京 as the located city.
     */
    private val device = mapOf("lat" to "39.9087", "lng" to "116.3975", "province" to "北京市", "city" to "北京市",
        "cityCode" to "010", "district" to "东城区", "address" to "北京市东城区东长安街")

    @After
    fun stop() = Server.stop()

    /**
     * Reads the titles from the list's AddressAdapter. While no adapter is set, the nullable cast
     * yields null and the result is an empty list.
     */
    private fun places(screen: Activity): List<String> =
        (screen.findViewById<RecyclerView>(R.id.lvSelectPositions).adapter as AddressAdapter?)?.data.orEmpty().map { it.title }

    private fun open(phone: Phone, number: String): Activity {
        phone.placeDevice(device)
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, number)
        SelectLocationActivity.intent(phone.activity!!)
        phone.run(300)
        assertTrue(phone.texts().contains("位置权限信息使用规则"))
        return phone.activity!!
    }

    @Test
    fun placesAroundTheFixAndTheMovedMapTipsSearchInTheCityAndTheChoiceReturned() {
        val phone = Phone()
        val screen = open(phone, "13900000066")
        phone.tap("同意") // the rules, then the system's dialog
        assertTrue(phone.until { places(screen).isNotEmpty() })
        val map = screen.findViewById<MapView>(R.id.mapView).map
        assertTrue(phone.until { Math.abs(map.cameraPosition.target.latitude - 39.9087) < 1e-4 })
        assertEquals(listOf("天安门", "国家大剧院", "故宫博物院"), places(screen).take(3))
        assertEquals("北京", App.get().locateCity)

        // the user moves the map (to the Bund): the places around the new centre
        val now = SystemClock.uptimeMillis()
        // A touch-down is sent to the map view before moveCamera, so the camera change arrives the
        // way a user's drag would.
        screen.findViewById<View>(R.id.mapView).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(31.2402, 121.4906)))
        assertTrue(phone.until { places(screen).firstOrNull() == "外滩" })
        assertTrue(places(screen).contains("和平饭店"))
        // a reverse geocode that fails (no network: no result) leaves the places as they are
        (screen as SelectLocationActivity).onRegeocodeSearched(null, 1802)
        assertTrue(places(screen).contains("和平饭店"))

        // input tips in the remembered city; nothing for an unknown place
        phone.tap("搜索")
        phone.type("搜索地点", "火星基地")
        // The phone runs 700 ms so the search for the unknown name can finish before the latest
        // toast is read.
        phone.run(700)
        assertEquals("没有相关推荐", ShadowToast.getTextOfLatestToast())
        phone.type("搜索地点", "太古里")
        assertTrue(phone.until { phone.texts().contains("三里屯路19号") })
        // Tapping a tip is expected to replace the list with that single place and to move the
        // camera to it, near 39.93406.
        phone.tapArea("三里屯太古里")
        assertTrue(phone.until { places(screen) == listOf("三里屯太古里") })
        assertTrue(phone.until { Math.abs(map.cameraPosition.target.latitude - 39.93406) < 1e-4 })

        // The second tap selects the one remaining row, which 确定 then returns.
        phone.tapArea("三里屯太古里")
        phone.run(300)
        phone.tap("确定")
        phone.run(300)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Compared with SelectLocation's equals, so every field of the returned object must match
        // the expected one.
        assertEquals(SelectLocation(39.93406, 116.45471, "三里屯路19号", "三里屯太古里", "北京市", "北京市", 10, "朝阳区", "三里屯", 110105),
            shadowOf(screen).resultIntent.getSerializableExtra("com.pribevia.android.DATA_OBJECT"))
    }

    @Test
    fun withoutTheLocationPermissionNoPlacesAreListedAndTheSearchStillWorks() {
        val phone = Phone()
        val screen = open(phone, "13900000166")
        // Declining the location rules leaves the picker without a position; after a second of
        // running, the list is still empty.
        phone.tap("取消")
        phone.run(1000)
        assertTrue(places(screen).isEmpty())
        phone.tap("搜索")
        phone.type("搜索地点", "外滩")
        assertTrue(phone.until { phone.texts().contains("中山东一路") })
    }
}
