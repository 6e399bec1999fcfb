/*
 * Opens ReportActivity for a chat partner created directly in the server store and checks the
 * reason list, the refusal of an empty submit and the report that gets stored. Reason rows toggle,
 * so a second tap on a row unselects it. Repeated taps on one view need a real-time sleep to pass
 * the 600 ms tap throttle.
 */
package com.pribevia.android.module.common

import com.pribevia.android.toast
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun aReportNeedsAReasonAndIsKeptWithItsReasonsAndDetail() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        val partner = Server.store().login("13900000099")
        Accounts.signIn(phone, "13900000052")
        ReportActivity.intent(phone.activity!!, partner.accid, ReportType.CHAT)
        phone.until { phone.texts().contains("骚扰谩骂") }
        assertTrue(phone.texts().containsAll(listOf("举报", "骚扰谩骂", "虚假职位", "广告推销", "收取费用", "色情低俗", "其他")))

        assertTrue(phone.tap("提交"))
        phone.run(700)
        assertEquals("请至少选择一种举报类型",
            toast())
        assertTrue(Server.store().reports.isEmpty())

        phone.tap("虚假职位")
        phone.tap("骚扰谩骂")
        phone.run(700)
        Thread.sleep(600) // the user's pause: a view takes one tap in 600 ms
        // The second tap clears 骚扰谩骂, which leaves 虚假职位 and 收取费用, stored as type ids 2 and 4.
        phone.tap("骚扰谩骂") // chosen again: no longer chosen
        phone.tap("收取费用")
        phone.type("补充说明（选填）", " 面试要先交培训费 ")
        phone.tap("提交")
        assertTrue(phone.until { phone.texts().contains("举报成功!") })
        val report = Server.store().reports.single()
        assertEquals(listOf("2", "4"), report.typeIds)
        assertEquals(listOf("虚假职位", "收取费用"), report.typeNames)
        // The detail is stored without the spaces typed before and after it.
        assertEquals("面试要先交培训费", report.detail)
        assertEquals(partner.id, report.reportedId)

        phone.tap("确认")
        phone.run(300)
        assertFalse(phone.activity is ReportActivity)
    }
}
