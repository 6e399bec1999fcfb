/*
 * Checks the boss home tab, which has one tab per open position listing job seekers who want it.
 * Sixteen seekers want Java in one city and one in another, and the boss publishes a Java position
 * and a product position. The test reads the list adapter's data directly to count rows, checks
 * the page size and loading more, and opens a seeker's details and chat. Finally it pulls to
 * refresh with the server stopped to check that the pull finishes.
 */
package com.pribevia.android.module.employer.main.fragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.list.QMultiItemAdapter
import com.pribevia.android.common.kotlin.list.RecyclerViewWrapper
import com.pribevia.android.module.chat.BossChatActivity
import com.pribevia.android.module.chat.ChatPartner
import com.pribevia.android.module.employer.recuit.BossCheckGeekDetailActivity
import com.pribevia.android.module.employer.recuit.Positions
import com.pribevia.android.module.entity.BossHomeListBean
import com.pribevia.android.tapArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossHomeFragmentTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun aTabPerOpenPositionPagesTheJobSeekersWhoWantItThereAndOpensTheirResumeAndChat() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        // job seekers on other phones: 16 want Java in Beijing, one in Shanghai
        repeat(16) { ChatPartner("139000001%02d".format(it)).geek() }
        // This seeker wants another city, so it must stay out of the Java list, whose rows all
        // show one city.
        ChatPartner("13900000200").apply {
            Accounts.call(api.geekComplete(params("jobTypeIds" to 111, "jobTypeDes" to "Java", "salaryStart" to "10",
                "salaryEnd" to "20", "cityId" to 310100, "cityName" to "上海市")))
        }
        Accounts.boss(phone, "13900000300")
        Positions.publish("Java工程师")
        Positions.publish("产品经理", 211, "产品经理")
        val wrapper = phone.activity!!.findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper)
        // Searches the wrapper's views depth-first and returns the first RecyclerView found.
        fun find(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun rows() = (find(wrapper)!!.adapter as QMultiItemAdapter).data.map { it as BossHomeListBean }

        // a pull starts only once the list's last refresh has settled
        assertTrue(phone.until { wrapper.refreshLayout.autoRefresh(); phone.texts().containsAll(listOf("Java工程师", "产品经理")) && rows().size == 15 })
        assertTrue(phone.tap("产品经理"))
        // No seeker wants the product position, so its list is empty.
        assertTrue(phone.until { rows().isEmpty() })
        assertTrue(phone.tap("Java工程师"))
        assertTrue(phone.until { rows().size == 15 })
        assertTrue(wrapper.refreshLayout.autoLoadMore())
        // Loading more brings in the sixteenth seeker.
        assertTrue(phone.until { rows().size == 16 })
        assertEquals(setOf("北京市"), rows().map { it.locationDesc }.toSet())
        // With every seeker loaded, a further load does not start.
        assertFalse(wrapper.refreshLayout.autoLoadMore())
        // a null entry in a list shows as the default row
        (find(wrapper)!!.adapter as QMultiItemAdapter).apply { data.add(0, null); notifyDataSetChanged() }
        phone.run(200)
        // Tapping by the city text reaches a real seeker's row even with the null entry placed
        // first.
        assertTrue(phone.tapArea("北京市"))
        assertTrue(phone.until { phone.activity is BossCheckGeekDetailActivity && phone.texts().contains("电话：139****0100") })
        assertTrue(phone.tap("立即沟通"))
        assertTrue(phone.until { phone.activity is BossChatActivity })

        // back home with the network gone, a pull ends (a new one can start)
        repeat(2) { phone.activity!!.finish(); phone.run(100) }
        Server.stop()
        assertTrue(wrapper.refreshLayout.autoRefresh())
        // A new pull can start only once the failed one has ended, which the loop polls for.
        assertTrue(phone.until(10) { wrapper.refreshLayout.autoRefresh() })
    }
}
