/*
 * Opens a boss's list of positions from a position's detail page. Two positions stay open, and a
 * third is closed right after it is published. The list counts 2, shows Go开发 before Java开发 along
 * with the boss's card, and a tapped row opens that position's detail by its id.
 */
package com.pribevia.android.module.employee.position

import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.module.employee.Positions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class GeekCheckBossAllPositionActivityTest {
    @After
    fun stop() = Server.stop()

    @Test
    fun theBossesOpenPositionsEachOpeningItsDetail() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        val boss = Positions.boss("13800000001")
        Positions.publish(boss, "Java开发")
        val go = Positions.publish(boss, "Go开发", jobType = 113)
        // Closed as soon as it is published, so neither the list nor the count includes it.
        Positions.close(boss, Positions.publish(boss, "PHP开发", jobType = 114))
        Accounts.geek(phone, "13900000002")
        // Dismisses the location prompt so the home feed can be tapped.
        assertTrue(phone.until { phone.tap("取消") })
        assertTrue(phone.until { Positions.tapRow(phone, "Java开发") })
        // The boss's name and role on the detail page open the list of all his positions.
        assertTrue(phone.until { Positions.tapRow(phone, "王经理 · 招聘经理") })

        // "(2)" is the count of open positions.
        assertTrue(phone.until { phone.activity is GeekCheckBossAllPositionActivity && phone.find("(2)") != null })
        // The rows are the adapter's JobItemVo items, with the latest published first.
        assertEquals(listOf("Go开发", "Java开发"), Positions.rows(phone.activity!!.window.decorView).map { (it as JobItemVo).jobName })
        assertTrue(phone.texts().containsAll(listOf("王经理", "招聘经理", "星河科技有限公司", "北京市·东城区·1-3年·本科")))
        assertTrue(Positions.tapRow(phone, "Go开发"))
        assertTrue(phone.until { phone.activity is GeekPositionDetailActivity && phone.find("负责Go开发") != null })
        // The detail opened with the id that publish returned for Go开发.
        assertEquals(go, (phone.activity as GeekPositionDetailActivity).mViewModel.jobId)
    }
}
