/*
 * Checks the job seeker's home tabs, one tab per intention. A boss publishes a Java position 0.01°
 * north of the device, an Android position at the device, and a Java position in Shanghai. Then a
 * second intention for Android is added while the location prompt waits. Agreeing to the prompt
 * sends the device's location, which the server stores. After that, each tab lists its positions
 * with their distances. The prompt to complete the resume comes next and leads to
 * GeekEditResumeActivity.
 */
package com.pribevia.android.module.employee.main.fragment

import android.widget.TextView
import com.angcyo.tablayout.DslTabLayout
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.employee.Positions
import com.pribevia.android.module.employee.user.activity.GeekEditResumeActivity
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class GeekHomeTabFragmentTest {
    @After
    fun stop() = Server.stop()

    @Test
    fun aTabPerIntentionEachWithItsPositionsAfterTheLocationPromptThenTheResumePrompt() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        val boss = Positions.boss("13800000001")
        // 39.92 is 0.01° north of the device; 0.01° of latitude is about 1.11 km, shown as 1.1km.
        Positions.publish(boss, "Java开发", lat = 39.92)
        // At the default latitude 39.91, the same as the device, so it shows 0m.
        Positions.publish(boss, "安卓开发", jobType = 122)
        // Shanghai's adCode keeps it out of both Beijing feeds.
        Positions.publish(boss, "上海Java", adCode = 310101)
        Positions.placeDevice(phone, 39.91)
        Accounts.geek(phone, "13900000002")
        // a second intention beside geek/complete's, while the location prompt waits
        Accounts.call(Http.getInstance().create(AllAPI::class.java).geekEditWantJob(Http.getLoginParams().apply {
            putAll(mapOf("wantId" to 0, "jobTypeIds" to 122, "jobTypeDes" to "Android", "industryId" to 0, "industryDes" to "不限",
                "salaryStart" to "10", "salaryEnd" to "20", "cityId" to 110100, "cityName" to "北京市"))
        }))

        assertTrue(phone.until { phone.find("位置权限信息使用规则") != null })
        phone.tap("同意")
        // Both feeds have to be filled before the tabs and distances are checked.
        assertTrue(phone.until { Positions.feeds(phone).let { it.size == 2 && it.all { feed -> feed.isNotEmpty() } } })
        // The location the prompt let through is stored on the newest account.
        assertEquals(39.91, Server.store().accounts().last().location.lat, 1e-9)
        val tabs = phone.activity!!.findViewById<DslTabLayout>(R.id.homeTab)
        // Tab order follows the intentions: the sign-up one first, then the one added here.
        assertEquals(listOf("Java", "Android"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        assertEquals(listOf(listOf("Java开发" to "1.1km"), listOf("安卓开发" to "0m")),
            Positions.feeds(phone).map { feed -> feed.map { it.jobName to it.distance } })

        // The resume prompt comes only after the location prompt is answered.
        assertTrue(phone.until { phone.find("您的简历还不完整，完善后才能与招聘者沟通") != null })
        phone.tap("去完善")
        assertTrue(phone.until { phone.activity is GeekEditResumeActivity })
    }
}
