/*
 * Certifies a new boss by submitting the company's own name as the licence, then opens the
 * certified company screen from the me page. The boss then leaves the company. The test expects
 * the quit screen and the flag, company id and auth values asserted on the account record.
 */
package com.pribevia.android.module.employer.user.activity

import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.tapArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossAuthedActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun certifiedCompanyIsShownAndLeavingItOpensTheQuitScreen() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000004")
        val me = Server.store().accounts().last()
        // The company the boss account was created with; submitting its name is what the later
        // review certifies.
        val company = Server.store().companies[me.boss.companyId]!!
        phone.tap("我的")
        assertTrue(phone.until { phone.texts().contains("未认证") })
        phone.submitLicence(company.companyName)
        phone.afterReview()

        assertTrue(phone.tapArea("我的认证"))
        assertTrue(phone.until { phone.activity is BossAuthedActivity && phone.texts().contains(company.companyName) })
        assertTrue(phone.tap("我已离职"))
        // Retried until the confirmation dialog offers 确认离职.
        assertTrue(phone.until { phone.tap("确认离职") })
        assertTrue(phone.until { phone.activity is BossQuitActivity })
        // After leaving, the record fetched at the start is expected to hold flag 3, company id 0
        // and auth 1.
        assertEquals(listOf(3L, 0L, 1L), listOf<Long>(me.bossCompanyFlag.toLong(), me.boss.companyId, me.boss.auth.toLong()))
    }
}
