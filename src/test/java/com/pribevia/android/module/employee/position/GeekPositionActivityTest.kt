/*
 * Checks the job seeker's 已投递 and 收藏 lists from the 我的 tab. Two positions are published, and only
 * Go开发 is collected. 已投递 stays empty because nothing was sent, while 收藏 lists Go开发, and tapping it
 * opens its detail. Rows are read from the adapter's GeekPositionListBean items.
 */
package com.pribevia.android.module.employee.position

import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.module.employee.Positions
import com.pribevia.android.module.main.MainActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class GeekPositionActivityTest {
    @After
    fun stop() = Server.stop()

    /**
     * Reads the job names from the first list found on the screen.
     */
    private fun rows(phone: Phone) = Positions.rows(phone.activity!!.window.decorView).map { (it as GeekPositionListBean).jobName }

    @Test
    fun collectedPositionsShowAndOpenNoneSentYet() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        val boss = Positions.boss("13800000001")
        Positions.publish(boss, "Java开发")
        val go = Positions.publish(boss, "Go开发", jobType = 113)
        Accounts.geek(phone, "13900000002")
        // Dismisses the location prompt.
        assertTrue(phone.until { phone.tap("取消") })
        // Collected through the API, not by tapping on screen.
        Positions.collect(go)

        phone.tap("我的")
        assertTrue(phone.until { Positions.tapRow(phone, "已投递") })
        assertTrue(phone.until { phone.activity is GeekPositionActivity })
        // Gives the list time to load, so that the empty result is not just a list still loading.
        phone.run(1000)
        assertEquals(emptyList<String>(), rows(phone))
        phone.activity!!.finish()
        assertTrue(phone.until { phone.activity is MainActivityV2 })

        // Lets the main screen settle and time pass since the last tap before 收藏 is tapped.
        phone.run(700)
        assertTrue(Positions.tapRow(phone, "收藏"))
        assertTrue(phone.until { phone.activity is GeekPositionActivity && rows(phone).isNotEmpty() })
        // Only the collected position is listed; Java开发 is not.
        assertEquals(listOf("Go开发"), rows(phone))
        assertTrue(Positions.tapRow(phone, "Go开发"))
        assertTrue(phone.until { phone.activity is GeekPositionDetailActivity && phone.find("负责Go开发") != null })
    }
}
