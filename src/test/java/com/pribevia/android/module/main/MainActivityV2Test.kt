/*
 * Signs a job seeker in and checks that MainActivityV2 holds the seeker's three pages. It then
 * drives the ViewPager2 by a tab tap and by a click that posts TabEvent(1), and the unread badge
 * by posts on the MSG_UNREAD_COUNT bus key. After a logout and a boss sign-in, the activity must
 * hold the boss's home and my pages, together with the shared message page.
 */
package com.pribevia.android.module.main

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.employee.chat.GeekMsgFragment
import com.pribevia.android.module.employee.main.fragment.GeekHomeTabFragment
import com.pribevia.android.module.employee.user.fragment.GeekMyFragment
import com.pribevia.android.module.employer.main.fragment.BossHomeFragment
import com.pribevia.android.module.employer.user.fragment.BossMyFragment
import com.pribevia.android.module.user.bean.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class MainActivityV2Test {
    @After
    fun stopServer() = Server.stop()

    /**
     * Uses a set of fragment classes, so the order in which the fragment manager lists them does
     * not matter.
     */
    private fun pages(phone: Phone) = (phone.activity as MainActivityV2).supportFragmentManager.fragments.map { it.javaClass }.toSet()

    @Test
    fun eachRoleHasItsPagesTheTabsFollowTabEventAndMessagesShowTheUnreadCount() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.geek(phone, "13900000021")
        assertEquals(setOf(GeekHomeTabFragment::class.java, GeekMsgFragment::class.java, GeekMyFragment::class.java), pages(phone))
        val pager = phone.activity!!.findViewById<ViewPager2>(R.id.mainViewPager)
        phone.tap("我的")
        // 我的 is the third tab, at page index 2.
        assertEquals(2, pager.currentItem)
        phone.activity!!.findViewById<View>(R.id.vCommunicatedClickArea).performClick() // 已沟通 posts TabEvent(1)
        phone.run(100)
        assertEquals(1, pager.currentItem)

        val badge = phone.activity!!.findViewById<TextView>(R.id.tvUnreadCount)
        // Each pair is a posted count and the badge expected: 3 shows "3", 120 is capped at "99+",
        // and 0 hides the badge, read as null.
        for ((count, shown) in listOf(3 to "3", 120 to "99+", 0 to null)) {
            LiveEventBus.get<Int>("MSG_UNREAD_COUNT").post(count)
            phone.run(100)
            assertEquals(shown, if (badge.visibility == View.VISIBLE) badge.text.toString() else null)
        }

        // Logs the seeker out first, so the boss signs in from a signed-out state on the same
        // phone.
        UserManager.logout()
        Accounts.boss(phone, "13900000022")
        assertEquals(setOf(BossHomeFragment::class.java, GeekMsgFragment::class.java, BossMyFragment::class.java), pages(phone))
    }
}
