/*
 * Checks the city picker opened with request code 101 for a signed-in user whose device is placed
 * in Shanghai. The location fix is stored on App before the rules are agreed to. The letter index
 * is driven with raw touch events on llIndex, and tapping a city finishes the screen with
 * RESULT_OK and a CityBean under the DATA_OBJECT extra. A second opening checks that the
 * current-city header still appears once location is already allowed.
 */
package com.pribevia.android.module.common

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.pribevia.android.Accounts
import com.pribevia.android.App
import com.pribevia.android.Phone
import com.pribevia.android.placeDevice
import com.pribevia.android.R
import com.pribevia.android.tapArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server

@RunWith(RobolectricTestRunner::class)
class SelectCityActivityTest {
    private val device = mapOf("lat" to "31.2304", "lng" to "121.4737", "province" to "上海市", "city" to "上海市",
        "cityCode" to "021", "address" to "上海市黄浦区人民大道200号")

    @After
    fun stop() = Server.stop()

    @Test
    fun hotCitiesAndLettersWithTheCurrentCityAfterAFixAndTheChoiceReturned() {
        val phone = Phone()
        phone.placeDevice(device)
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, "13900000053")
        SelectCityActivity.intent(phone.activity!!, 101)
        // the location rules over the list; the system's permission dialog allowed
        assertTrue(phone.until { phone.texts().contains("当前城市") })
        val screen = phone.activity!!
        assertTrue(phone.texts().containsAll(listOf("选择城市", "位置权限信息使用规则", "热门城市", "北京", "深圳")))
        // These are the first five texts after the title: the current-city header and its city,
        // then the hot cities. That is why 上海 appears twice.
        assertEquals(listOf("当前城市", "上海", "热门城市", "北京", "上海"), phone.texts().filter { it != "选择城市" }.take(5))
        // the fix is kept
        assertEquals("31.2304", App.get().currentLat)
        assertEquals("121.4737", App.get().currentLng)
        phone.tap("同意")
        phone.run(300)

        // the letter index: a touch on X shows the letter and scrolls to its cities
        assertFalse(phone.texts().contains("西安"))
        val index = screen.findViewById<LinearLayout>(R.id.llIndex)
        // Touch y is one row's height times X's offset from A, plus 1. With rows of height h, X is
        // 23 letters past A, so y = 23h + 1, just inside X's row. This relies on every index row
        // having tvA's measured height.
        val y = screen.findViewById<TextView>(R.id.tvA).measuredHeight * ("X"[0] - 'A') + 1f
        val now = SystemClock.uptimeMillis()
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, y, 0))
        phone.run(300)
        assertEquals("X", screen.findViewById<TextView>(R.id.tvCurrentWord).text.toString())
        assertTrue(phone.texts().containsAll(listOf("西安", "厦门")))
        // ACTION_UP at the same point releases the index, which hides the tvCurrentWord overlay
        // again.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, y, 0))
        phone.run(300)
        assertFalse(screen.findViewById<TextView>(R.id.tvCurrentWord).isShown)

        assertTrue(phone.tapArea("西安"))
        phone.run(300)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The choice comes back as a serialized CityBean, with the area id the server gives 西安.
        val city = shadowOf(screen).resultIntent.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as CityBean
        assertEquals(610100, city.areaId)
        assertEquals("西安", city.areaName)

        // opened again with location allowed: the fix comes after the list
        SelectCityActivity.intent(phone.activity!!, 101)
        assertTrue(phone.until { phone.texts().contains("当前城市") })
    }
}
