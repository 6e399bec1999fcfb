/*
 * Drives one job seeker through a position's detail screen against a local test server. A boss
 * account publishes a position, and the seeker signs in and opens it from the list. The test then
 * checks the shown details and toggles collecting on and off. It also hits the incomplete-resume
 * prompt before chatting, and finally collecting fails once the position is closed. Server state
 * is read back through Server.store() to confirm each tap reached the server, and the server each
 * test starts is stopped after it.
 */
package com.pribevia.android.module.employee.position

import com.pribevia.android.Accounts
import com.pribevia.android.toast
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.chat.GeekChatActivity
import com.pribevia.android.module.employee.Positions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class GeekPositionDetailActivityTest {
    @After
    fun stop() = Server.stop()

    /**
     * Taps the view with id ivShare, which on this screen toggles collecting, then polls until the
     * given toast shows. The sleep first lets two calls in a row count as two taps.
     */
    private fun collect(phone: Phone, toast: String) {
        Thread.sleep(700) // taps closer than 600 ms count once
        phone.activity!!.findViewById<android.view.View>(R.id.ivShare).performClick()
        assertTrue(phone.until { toast() == toast })
    }

    @Test
    fun aPositionReadCollectedAndTalkedAboutOnceTheResumeIsComplete() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        val boss = Positions.boss("13800000001")
        val jobId = Positions.publish(boss, "Java开发")
        Accounts.geek(phone, "13900000002")
        assertTrue(phone.until { phone.tap("取消") })
        assertTrue(phone.until { Positions.tapRow(phone, "Java开发") })
        assertTrue(phone.until { phone.activity is GeekPositionDetailActivity && phone.find("负责Java开发") != null })
        assertTrue(phone.texts().containsAll(listOf("10-20K·13薪", "薪资范围：10K-20K，13个月", "五险一金", "带薪年假",
            "东长安街 1号", "王经理 · 招聘经理", "星河科技有限公司", "20-99人·互联网")))

        // The seeker just signed in is the last stored account and the boss the first. The
        // assertions below read this same object after each tap, so they expect the server to
        // change it rather than replace it.
        val geek = Server.store().accounts().last()
        collect(phone, "收藏成功！")
        assertEquals(setOf(jobId), geek.geek.collected)
        // A second tap on a collected position removes it again, leaving the set empty.
        collect(phone, "取消收藏成功！")
        assertEquals(emptySet<Long>(), geek.geek.collected)

        // 立即沟通: the resume prompt first; once complete, the chat with the position's boss
        phone.tap("立即沟通")
        assertTrue(phone.until { phone.find("您的简历还不完整，完善后才能与招聘者沟通") != null })
        Positions.completeResume()
        // The sleep keeps the second tap on the chat button from being taken as a repeat of the
        // first.
        Thread.sleep(700)
        phone.tap("立即沟通")
        assertTrue(phone.until { phone.activity is GeekChatActivity })
        // The chat opens for the boss, the first stored account, and carries the position id as an
        // extra; 0 is only the default when the extra is missing.
        assertEquals(Server.store().accounts().first().accid, phone.activity!!.intent.getStringExtra("account"))
        assertEquals(jobId, phone.activity!!.intent.getLongExtra("com.pribevia.android.DATA_ID", 0))
        phone.activity!!.finish()
        assertTrue(phone.until { phone.activity is GeekPositionDetailActivity })

        // a position closed meanwhile can't be collected
        Positions.close(boss, jobId)
        // The server refuses to collect a closed position, so the generic failure toast shows and
        // the collected set stays empty.
        collect(phone, "操作失败！")
        assertEquals(emptySet<Long>(), geek.geek.collected)
    }
}
