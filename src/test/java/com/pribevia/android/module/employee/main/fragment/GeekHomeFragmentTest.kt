/*
 * Checks the 推荐 and 最新 feeds on the job seeker's home. Seventeen positions match the intention,
 * and each feed is read as the job names in its first feed fragment. The test covers paging (15,
 * then the 2 that remain and a no-more footer), ordering by distance or by time of publishing, the
 * industry filter chosen through SelectIndustryActivity, pull-to-refresh, and a refresh that fails
 * after the server stops.
 */
package com.pribevia.android.module.employee.main.fragment

import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.list.RecyclerViewWrapper
import com.pribevia.android.module.edit.SelectIndustryActivity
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
class GeekHomeFragmentTest {
    @After
    fun stop() = Server.stop()

    /**
     * Names from the first tab's feed; empty while no feed fragment exists yet.
     */
    private fun names(phone: Phone) = Positions.feeds(phone).firstOrNull().orEmpty().map { it.jobName }

    private fun pickIndustry(phone: Phone, industry: String) {
        Thread.sleep(700) // taps closer than 600 ms count once
        // The button shows the industry chosen last, so the tap uses its current text.
        phone.tap(phone.activity!!.findViewById<com.coorchice.library.SuperTextView>(R.id.tvSelectIndustry).text.toString())
        assertTrue(phone.until { phone.activity is SelectIndustryActivity && phone.find(industry) != null })
        Positions.tapRow(phone, industry)
        assertTrue(phone.until { phone.activity is MainActivityV2 })
    }

    @Test
    fun theIntentionsPositionsInOrderPagedFilteredByIndustryAndRefreshed() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        val boss = Positions.boss("13800000001")
        // Each position is 0.001° further north, so Java1 is nearest and Java16 is furthest from
        // the device at 39.91.
        for (i in 1..16) Positions.publish(boss, "Java$i", lat = 39.91 + i * 0.001)
        // Job type 122 differs from the intention's type, so this position is never counted among
        // the 17.
        Positions.publish(boss, "安卓开发", jobType = 122)
        // A second boss in the 金融 industry, far north at 40.2, so it comes last by distance.
        Positions.publish(Positions.boss("13800000003", "红杉银行", 4, "金融"), "银行Java", lat = 40.2)
        Positions.placeDevice(phone, 39.91)
        Accounts.geek(phone, "13900000002")
        // Accepting the location prompt lets the feed load.
        assertTrue(phone.until { phone.tap("同意") })

        // 推荐: the nearest first, a page of 15; then the rest of the 17 matching, and no more
        assertTrue(phone.until { names(phone).size == 15 })
        assertEquals((1..15).map { "Java$it" }, names(phone))
        val wrapper = phone.activity!!.findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper)
        // Retried until load-more starts, which it does only once the list is on screen.
        assertTrue(phone.until { wrapper.refreshLayout.autoLoadMore() })
        assertTrue(phone.until { names(phone).size == 17 })
        // After the 15 nearest come the two furthest: Java16 at 39.926 and 银行Java at 40.2.
        assertEquals(listOf("Java16", "银行Java"), names(phone).takeLast(2))
        // The footer tells that the 17 matching positions are all shown.
        assertTrue(phone.until { Positions.texts(wrapper).contains("No More Data") })

        // 最新: the latest published first
        phone.tap("最新")
        assertTrue(phone.until { names(phone).firstOrNull() == "银行Java" })
        // 银行Java was published last among the matching positions, then Java16 and Java15.
        assertEquals(listOf("银行Java", "Java16", "Java15"), names(phone).take(3))

        // industries: the bank's alone, then none, then one published meanwhile on a pull
        pickIndustry(phone, "金融")
        assertTrue(phone.until { names(phone) == listOf("银行Java") })
        pickIndustry(phone, "教育培训")
        assertTrue(phone.until { names(phone).isEmpty() })
        // A new boss in 教育培训 publishes while that filter is on, so only a refresh can show the
        // position.
        Positions.publish(Positions.boss("13800000004", "新东方学校", 5, "教育培训"), "Java讲师")
        assertTrue(phone.until { wrapper.refreshLayout.autoRefresh() })
        assertTrue(phone.until { names(phone) == listOf("Java讲师") })

        // a failed refresh keeps what the list shows
        Server.stop()
        assertTrue(phone.until { wrapper.refreshLayout.autoRefresh() })
        // Gives the failed request time to end before the rows are read.
        phone.run(2000)
        assertEquals(listOf("Java讲师"), names(phone))
    }
}
