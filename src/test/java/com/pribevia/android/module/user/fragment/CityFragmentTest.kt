/*
 * Drives the city picker fragment inside a Robolectric phone and checks three things. With the
 * server stopped, the first load shows the error text. With the server running, cities picked
 * across two provinces come back through the EventCitySelect and EventCloseCity events, which the
 * test collects as an EventBus subscriber. A last picker opened with no server still lists
 * provinces from the lists kept in SP. The test registers with EventBus only after the failing
 * picker and unregisters in stop, so the first picker's events are never recorded.
 */
package com.pribevia.android.module.user.fragment

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.pribevia.android.Phone
import com.pribevia.android.common.dialog.tapRow
import com.pribevia.android.module.edit.SelectWorkActivity
import com.pribevia.android.module.user.event.EventCitySelect
import com.pribevia.android.module.user.event.EventCloseCity
import com.pribevia.lbase.util.SP
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

/** The province and city picker, hosted in a screen of the app as a fragment. */
@RunWith(RobolectricTestRunner::class)
class CityFragmentTest {
    /**
     * Filled in delivery order by the two subscribers; the test reads index 0 as the selection and
     * index 1 as the close event, so the selection must be posted before the close.
     */
    private val events = ArrayList<Any>()

    @Subscribe
    fun onSelect(event: EventCitySelect) { events.add(event) }

    @Subscribe
    fun onClose(event: EventCloseCity) { events.add(event) }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        Server.stop()
    }

    /**
     * Starts the host activity from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
     * It then adds a new picker built with "intention", which the events return as their from.
     * commitNow attaches the fragment before the test looks at the screen.
     */
    private fun open(phone: Phone) {
        phone.app.startActivity(Intent(phone.app, SelectWorkActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        phone.run(100)
        (phone.activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CityFragment.newInstance("intention")).commitNow()
        phone.run(100)
    }

    @Test
    fun citiesOfSeveralProvincesArePickedAndTheListsAreKept() {
        val phone = Phone()
        // Starting and then stopping a server leaves the phone pointed at an address nobody
        // answers, so the first load fails.
        phone.useServer(Server.start(0))
        Server.stop() // the first load fails: the error is shown
        open(phone)
        assertTrue(phone.until { phone.texts().contains("网络异常，请稍后重试") })

        phone.useServer(Server.start(0))
        EventBus.getDefault().register(this)
        open(phone)
        assertTrue(phone.until { phone.texts().containsAll(listOf("城市选择", "广东省", "浙江省")) })
        // The province list is stored under this key, and it is what the last picker reads once
        // the server is gone.
        assertTrue(SP.get().getString("base_data_city_province", "").contains("广东省"))
        phone.tapRow("广东省")
        phone.tapRow("深圳")
        // Tapping 东莞 twice selects it and then unselects it, so only 深圳 and 杭州 remain in the
        // result.
        phone.tapRow("东莞")
        phone.tapRow("东莞")
        // Switching province keeps the cities already picked in the other one.
        phone.tapRow("浙江省")
        phone.tapRow("杭州")
        phone.tap("确定")
        val select = events[0] as EventCitySelect
        assertEquals(setOf("深圳", "杭州"), select.cities.map { it.name }.toSet())
        assertEquals("intention", select.from)
        assertEquals("intention", (events[1] as EventCloseCity).from)

        Server.stop() // a new picker reads the kept lists, with no server
        open(phone)
        assertTrue(phone.until { phone.texts().contains("江苏省") })
    }
}
