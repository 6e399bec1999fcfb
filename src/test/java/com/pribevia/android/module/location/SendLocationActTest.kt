/*
 * Starts SendLocationAct directly after signing in, with or without a device position, and checks
 * what it lists and returns. signedIn places the device, which gets no position by default, then
 * starts the server, signs in and opens the screen. With a position, the ListView fills with
 * nearby PoiItems. Tapping one and confirming sets RESULT_OK with the place's latitude, longitude,
 * address, title, province and area name as separate extras. Without a position, a toast reports
 * the failure.
 */
package com.pribevia.android.module.location

import android.app.Activity
import android.widget.ListView
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.placeDevice
import com.pribevia.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Server

/** The older place picker (J69): nothing in the app starts it; started, it lists the places around the fix and returns one. */
@RunWith(RobolectricTestRunner::class)
class SendLocationActTest {
    private val device = mapOf("lat" to "31.2317", "lng" to "121.4737", "province" to "上海市", "city" to "上海市", "cityCode" to "021")

    @After
    fun stop() = Server.stop()

    /**
     * The empty default map gives the device no position, and withoutAFixItSaysSo relies on that.
     */
    private fun signedIn(number: String, place: Map<String, String> = emptyMap()): Phone {
        val phone = Phone()
        phone.placeDevice(place)
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, number)
        SendLocationAct.intent(phone.activity!!)
        phone.run(300)
        return phone
    }

    @Test
    fun thePlacesAroundTheFixAndTheOneChosenReturned() {
        val phone = signedIn("13900000069", device)
        val screen = phone.activity!!
        val list = screen.findViewById<ListView>(R.id.lv_poi)
        assertTrue(phone.until { list.adapter != null && list.childCount > 0 })
        assertTrue(phone.texts().containsAll(listOf("人民广场", "上海博物馆", "人民大道201号")))
        // The row is found by the item's title, not by position, so the order in which places come
        // back does not matter.
        val row = (0 until list.count).first { (list.getItemAtPosition(it) as com.amap.api.services.core.PoiItem).title == "上海博物馆" }
        // performItemClick goes through the list's item-click listener, as a tap on that row
        // would.
        list.performItemClick(list.getChildAt(row), row, row.toLong())
        phone.tap("确定")
        phone.run(300)
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The six extras are read one by one and compared as a single list, so a mismatch shows
        // all of them at once.
        assertEquals(listOf<Any?>(31.22833, 121.47553, "人民大道201号", "上海博物馆", "上海市", "东南"),
            listOf(result.getDoubleExtra("lat", 0.0), result.getDoubleExtra("lng", 0.0), result.getStringExtra("address"),
                result.getStringExtra("snippet"), result.getStringExtra("province_name"), result.getStringExtra("ad_name")))
    }

    @Test
    fun withoutAFixItSaysSo() {
        val phone = signedIn("13900000169")
        assertTrue(phone.until { ShadowToast.getTextOfLatestToast() == "定位失败，请重试" })
    }
}
