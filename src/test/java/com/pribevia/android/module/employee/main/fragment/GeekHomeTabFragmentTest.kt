package com.pribevia.android.module.employee.main.fragment

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.angcyo.tablayout.DslTabLayout
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.employee.Positions
import com.pribevia.android.module.employee.user.activity.GeekEditResumeActivity
import com.pribevia.android.module.entity.HomeListJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server
import server.Store

@RunWith(RobolectricTestRunner::class)
class GeekHomeTabFragmentTest {
    @After
    fun stop() {
        Server.stop()
        System.clearProperty("amap.location.lat")
        System.clearProperty("amap.location.lng")
    }

    /** The feeds of the home's tabs, by tab: the name and distance of the positions each shows. */
    private fun feeds(phone: Phone) = (phone.activity as AppCompatActivity).supportFragmentManager.fragments
        .filterIsInstance<GeekHomeTabFragment>().single().childFragmentManager.fragments
        .filterIsInstance<GeekHomeFragment>().sortedBy { it.mViewModel.index }
        .map { feed -> Positions.rows(feed.requireView()).map { (it as HomeListJob).jobName to it.distance } }

    @Test
    fun aTabPerIntentionEachWithItsPositionsAfterTheLocationPromptThenTheResumePrompt() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        val boss = Positions.boss(phone, "13800000001")
        Positions.publish(boss, "Java开发", lat = 39.92)
        Positions.publish(boss, "安卓开发", jobType = 122)
        Positions.publish(boss, "上海Java", adCode = 310101)
        System.setProperty("amap.location.lat", "39.91")
        System.setProperty("amap.location.lng", "116.40")
        Accounts.geek(phone, "13900000002")
        val geek = Server.store().accounts().last()
        // a second intention beside the first (geek/complete's)
        Store.Want().apply { id = 999; geekId = geek.id; jobType = 122; jobTypeDes = "Android"; cityId = 110100; cityName = "北京市" }
            .let { synchronized(Server.store()) { geek.geek.wants.add(it) } }

        assertTrue(phone.until { phone.find("位置权限信息使用规则") != null })
        phone.tap("同意")
        assertTrue(phone.until { feeds(phone).let { it.size == 2 && it.all { feed -> feed.isNotEmpty() } } })
        assertEquals(39.91, geek.location.lat, 1e-9)
        val tabs = phone.activity!!.findViewById<DslTabLayout>(R.id.homeTab)
        assertEquals(listOf("Java", "Android"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        assertEquals(listOf(listOf("Java开发" to "1.1km"), listOf("安卓开发" to "0m")), feeds(phone))

        assertTrue(phone.until { phone.find("您的简历还不完整，完善后才能与招聘者沟通") != null })
        phone.tap("去完善")
        assertTrue(phone.until { phone.activity is GeekEditResumeActivity })
    }
}
