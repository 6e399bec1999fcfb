/*
 * Follows a newly signed-in account that chooses to look for work. The start screen refuses to go
 * on without an intention, and the intention editor refuses to save without a position. Once a job
 * type, a city and a salary are picked and saved, starting leads to the main tabs. The account the
 * server stored is then read to check its identity and its single saved intention.
 */
package com.pribevia.android.module.employee.user.activity

import android.view.View
import com.pribevia.android.toast
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.tapArea
import com.pribevia.android.module.main.MainActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class GeekStartFindJobActivityTest {
    @After
    fun stopServer() = Server.stop()


    /**
     * Clicks a view found by id on the top screen, for controls the test reaches by id rather than
     * by text.
     */
    private fun click(phone: Phone, id: Int) = phone.activity!!.findViewById<View>(id).performClick()

    @Test
    fun aNewJobSeekerPicksAFirstIntentionAndReachesTheJobSeekerTabs() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, "13900000011")
        phone.tap("我要找工作")
        assertTrue(phone.until { phone.activity is GeekStartFindJobActivity })

        // nothing chosen yet: the start and the editor's save are refused
        click(phone, R.id.tvStartFindJob)
        // The toast helper reads the latest toast at once, so the refusal must already be shown
        // when performClick returns.
        assertEquals("请选择一个求职意愿~", toast())
        click(phone, R.id.flJobIntent)
        assertTrue(phone.until { phone.activity is GeekEditJobIntentActivity })
        phone.tap("保存")
        assertEquals("请选择期望职位", toast())

        click(phone, R.id.tvJobContent)
        assertTrue(phone.until { phone.tap("Java") })
        assertTrue(phone.until { phone.activity is GeekEditJobIntentActivity })
        click(phone, R.id.tvCityContent)
        assertTrue(phone.until { phone.tapArea("北京") })
        assertTrue(phone.until { phone.activity is GeekEditJobIntentActivity })
        click(phone, R.id.tvSalaryContent)
        // The salary popup is confirmed without turning a wheel, so its first range is taken.
        assertTrue(phone.until { phone.tap("确定") })
        phone.run(200)
        Thread.sleep(650) // taps on one view closer than 600 ms (real time) count once
        phone.tap("保存")
        assertTrue(phone.until { phone.activity is GeekStartFindJobActivity })
        assertTrue(phone.texts().containsAll(listOf("北京", "Java")))

        click(phone, R.id.tvStartFindJob)
        assertTrue(phone.until { phone.activity is MainActivityV2 })
        val account = Server.store().accounts().single()
        val want = account.geek.wants.single()
        // Identity 1 is the value the account holds after choosing to look for work on this
        // screen.
        assertEquals(1, account.identity)
        // The job type and city ids stored for the Java and Beijing picks, with the city id
        // widened to Long to compare in one list.
        assertEquals(listOf(111L, 110100L), listOf(want.jobType, want.cityId.toLong()))
        // The untouched salary wheels saved the first range, 2000 to 3000.
        assertEquals(listOf("2000", "3000"), listOf(want.salaryStart, want.salaryEnd))
    }
}
