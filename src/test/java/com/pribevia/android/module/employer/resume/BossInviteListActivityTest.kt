/*
 * Checks that a candidate whose phone exchange the boss agreed to appears in the boss's interview
 * list. The row is expected to show years of work and an age derived from the candidate's profile,
 * and tapping it opens that candidate.
 */
package com.pribevia.android.module.employer.resume

import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.module.employer.recuit.BossCheckGeekDetailActivity
import com.pribevia.android.tapArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BossInviteListActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun agreedPhoneExchangeIsAnInterviewThatOpensTheCandidate() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000012")
        // The boss just created is the store's last account, and its accid is what the candidate
        // greets.
        val boss = Server.store().accounts().last().accid
        Candidate("13700000012", "李四", boss).exchange("phone")
        phone.tap("我的")
        assertTrue(phone.until { phone.tapArea("面试") })
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // Candidate sends goWorkYear 2018 and birthYear 1996, so the row shows the current year
        // minus each of them.
        assertTrue(phone.until { phone.texts().contains("${year - 2018}年以上工作经验 / ${year - 1996}岁 / 本科") })
        // One exchange is expected to give exactly one interview row.
        assertEquals(1, phone.rows())

        assertTrue(phone.tapArea("李四"))
        assertTrue(phone.until { phone.activity is BossCheckGeekDetailActivity })
    }
}
