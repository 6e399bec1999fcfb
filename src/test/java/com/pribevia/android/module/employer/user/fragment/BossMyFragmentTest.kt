/*
 * Checks the employer's 我的 page against a newly started local server: a boss signs in by phone
 * number, the tab is opened, and the test waits until the profile, certification, job count and
 * days-used texts appear. Each listed row is then tapped in turn, and the activity it opens must
 * be the one paired with it. After each check, that activity is finished and the phone runs for
 * 300 ms, so the next tap lands on the 我的 page again.
 */
package com.pribevia.android.module.employer.user.fragment

import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.module.employer.resume.BossInviteListActivity
import com.pribevia.android.module.employer.resume.BossResumeListActivity
import com.pribevia.android.module.employer.user.activity.BossAuthenticationActivity
import com.pribevia.android.module.employer.user.activity.BossEditInfoActivity
import com.pribevia.android.tapArea
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossMyFragmentTest {
    /**
     * Each test starts the server on port 0 and gets its port back; stopping it here keeps one
     * test's server from running on into the next test.
     */
    @After
    fun stopServer() = Server.stop()

    @Test
    fun mePageShowsTheBossAndItsRowsOpenTheirScreens() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000001")
        assertTrue(phone.tap("我的"))
        // The current texts are the failure message, so a mismatch shows what the page did render.
        // until polls the phone until the condition holds and returns false if it never does.
        assertTrue(phone.texts().toString(), phone.until { phone.texts().containsAll(listOf("王经理", "星河科技", "未认证", "0个在招职位", "累计使用1天")) })

        for ((row, screen) in listOf("王经理" to BossEditInfoActivity::class, "我的认证" to BossAuthenticationActivity::class,
                "收到简历" to BossResumeListActivity::class, "面试" to BossInviteListActivity::class)) {
            assertTrue(phone.tapArea(row))
            assertTrue("$row ${phone.activity} ${phone.texts()}", phone.until { screen.isInstance(phone.activity) })
            // Finishing the opened screen returns to the page with the rows; without it, the next
            // tapArea would search the wrong screen.
            phone.activity!!.finish()
            phone.run(300)
        }
    }
}
