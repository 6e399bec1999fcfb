/*
 * Drives the boss's position management screen against a local test server. Sixteen positions are
 * published through the app's own API, and the screen is started. Its open and closed tabs are
 * then read through their fragments' recycler adapters. The open tab is expected to list newest
 * first, fifteen rows to a page, with one more row on load more and none after that. The test then
 * refreshes the top position and opens the editor, and the after-hook stops the server the test
 * started.
 */
package com.pribevia.android.module.employer.recuit

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.list.QMultiItemAdapter
import com.pribevia.android.common.kotlin.list.RecyclerViewWrapper
import com.pribevia.android.module.employer.recuit.fragment.BossManagePositionFragment
import com.pribevia.android.module.employer.recuit.fragment.BossPositionType
import com.pribevia.android.module.entity.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossManagePositionActivityTest {
    private lateinit var phone: Phone

    @After
    fun stopServer() = Server.stop()

    /**
     * Picks the fragment whose view model lists positions of [type], so that each tab's list is
     * read on its own.
     */
    private fun wrapper(type: BossPositionType) = (phone.activity as BossManagePositionActivity).supportFragmentManager
        .fragments.filterIsInstance<BossManagePositionFragment>().first { it.mViewModel.type == type }
        .requireView().findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper)

    private fun names(type: BossPositionType): List<String?> {
        // Searches depth first for the first RecyclerView under the wrapper. The casts to
        // QMultiItemAdapter and Job expect the tab to hold only positions.
        fun find(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return (find(wrapper(type))!!.adapter as QMultiItemAdapter).data.map { (it as Job).jobName }
    }

    @Test
    fun openPositionsLoadPageByPageToTheEndAndRefreshOnce() {
        phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000011")
        // Publishes one more position than the fifteen that the first page is expected to hold, so
        // a second page exists.
        repeat(16) { Positions.publish("职位${it + 1}") }
        // as 我的 → 职位管理 starts it
        ActivityUtils.startActivity(BossManagePositionActivity::class.java)
        assertTrue(phone.until { phone.activity is BossManagePositionActivity && names(BossPositionType.OPEN).isNotEmpty() })
        // Positions are published from 1 to 16 and shown newest first, so the first page runs from
        // 16 down to 2, which is fifteen rows.
        assertEquals((16 downTo 2).map { "职位$it" }, names(BossPositionType.OPEN))
        assertEquals(emptyList<String>(), names(BossPositionType.CLOSE))

        // load more brings the next page, and the list then ends
        assertTrue(wrapper(BossPositionType.OPEN).refreshLayout.autoLoadMore())
        assertTrue(phone.until { names(BossPositionType.OPEN).size > 15 })
        assertEquals((16 downTo 1).map { "职位$it" }, names(BossPositionType.OPEN))
        // Once all sixteen rows are loaded, load more is expected to refuse.
        assertFalse(wrapper(BossPositionType.OPEN).refreshLayout.autoLoadMore())

        // an open position is refreshed once a day
        assertTrue(phone.tap("刷新"))
        assertTrue(phone.until { phone.texts().contains("已刷新") })
        // The top row is 职位16, so the tap on 刷新 is checked on that record in the server's store.
        assertTrue(Server.store().jobs.values.single { it.jobName == "职位16" }.refreshTime > 0)

        assertTrue(phone.tap("发布新职位"))
        assertTrue(phone.until { phone.activity is BossEditPositionActivity })
    }
}
