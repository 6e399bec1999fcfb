/*
 * Checks the boss's list of candidates who have chatted. Two candidates are set up for the
 * signed-in boss, the list must show each of them once, and tapping a row opens that candidate's
 * details.
 */
package com.pribevia.android.module.employer.chat

import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.module.employer.recuit.BossCheckGeekDetailActivity
import com.pribevia.android.module.employer.resume.Candidate
import com.pribevia.android.module.employer.resume.rows
import com.pribevia.android.tapArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossChatListActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun listsEachCandidateWhoChattedOnceAndOpensThem() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000013")
        val boss = Server.store().accounts().last().accid
        // Only the first candidate also exchanges a phone number; each candidate must still take
        // exactly one row, two in all.
        Candidate("13700000013", "王五", boss).exchange("phone")
        Candidate("13700000014", "赵六", boss)

        BossChatListActivity.intent(phone.activity!!)
        assertTrue(phone.until { phone.texts().containsAll(listOf("沟通过的牛人", "王五", "赵六")) })
        assertEquals(2, phone.rows())
        assertTrue(phone.tapArea("赵六"))
        assertTrue(phone.until { phone.activity is BossCheckGeekDetailActivity })
    }
}
