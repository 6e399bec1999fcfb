/*
 * Checks the screen a boss sees after leaving the company. The account is changed in the store the
 * way leaving would change it, and the user signs in again. From the quit screen, joining a new
 * company opens the completion form with the name filled in. Switching to job seeker leads to the
 * job seeker's me page and leaves identity 1 on the account.
 */
package com.pribevia.android.module.employer.user.activity

import android.widget.TextView
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.employee.user.fragment.GeekMyFragment
import com.pribevia.android.module.main.MainActivityV2
import com.pribevia.android.module.user.bean.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossQuitActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun aBossWhoLeftTheCompanyRejoinsWithTheFormFilledInOrBecomesAJobSeeker() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000041", userName = "韩梅梅")
        val account = Server.store().accounts().single()
        synchronized(Server.store()) { // as leaving the company leaves it
            account.bossCompanyFlag = UserManager.BOSS_COMPANY_FLAG_QUIT
            account.boss.companyId = 0
        }
        // The sign-in after logout is expected to reach the quit screen with the changed account.
        UserManager.logout()
        Accounts.signIn(phone, "13900000041")
        assertTrue(phone.until { phone.activity is BossQuitActivity })

        phone.tap("加入新公司")
        assertTrue(phone.until { phone.activity is BossCompleteInfoActivity })
        // The content view of the name row holds the name carried over from the account.
        val name = phone.activity!!.findViewById<android.view.View>(R.id.vEditName).findViewById<TextView>(R.id.tvItemContent)
        assertTrue(phone.until { name.text.toString() == "韩梅梅" })
        // Going back from the form returns to the quit screen, not the main screen.
        phone.activity!!.onBackPressed()
        assertTrue(phone.until { phone.activity is BossQuitActivity })

        phone.tap("切换为求职者")
        assertTrue(phone.until { phone.activity is MainActivityV2 })
        assertTrue((phone.activity as MainActivityV2).supportFragmentManager.fragments.any { it is GeekMyFragment })
        // The account record read at the start is expected to show the job seeker identity after
        // the switch.
        assertEquals(1, account.identity)
    }
}
