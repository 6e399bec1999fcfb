/*
 * Checks the boss's received resume list. For a new boss it is empty. After sixteen resume
 * exchanges from one candidate it shows fifteen rows, with a sixteenth on load more, and tapping a
 * row opens the candidate.
 */
package com.pribevia.android.module.employer.resume

import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.list.RecyclerViewWrapper
import com.pribevia.android.module.employer.recuit.BossCheckGeekDetailActivity
import com.pribevia.android.tapArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossResumeListActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun receivedResumesArePagedToTheEndAndOpenTheCandidate() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000011")
        val boss = Server.store().accounts().last().accid
        phone.tap("我的")
        assertTrue(phone.until { phone.tapArea("收到简历") })
        assertTrue(phone.until { phone.activity is BossResumeListActivity && phone.texts().contains("收到的简历") })
        // Lets the empty list's request finish before the rows are counted, so that zero reflects
        // the answer rather than a pending load.
        phone.run(500)
        assertEquals(0, phone.rows())
        // Returns to the me page, so the list is opened and loaded again after the exchanges.
        phone.activity!!.finish()

        val geek = Candidate("13700000011", "张三", boss)
        // Sixteen is one row past the first page of fifteen.
        repeat(16) { geek.exchange("resume") }
        assertTrue(phone.until { phone.tapArea("收到简历") })
        assertTrue(phone.until { phone.activity is BossResumeListActivity && phone.texts().contains("张三") })
        assertEquals(15, phone.rows())
        // The result of autoLoadMore is not checked here; the wait for sixteen rows is.
        phone.activity!!.findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper).refreshLayout.autoLoadMore()
        assertTrue(phone.until { phone.rows() == 16 })

        assertTrue(phone.tapArea("张三"))
        assertTrue(phone.until { phone.activity is BossCheckGeekDetailActivity })
    }
}
