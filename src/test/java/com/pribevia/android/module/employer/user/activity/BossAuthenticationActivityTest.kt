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
class BossAuthenticationActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun submittedLicenceIsUnderReviewThenRefusedOrCertifiedByItsName() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000003")
        val me = Server.store().accounts().last()
        val company = Server.store().companies[me.boss.companyId]!!
        phone.tap("我的")
        assertTrue(phone.until { phone.texts().contains("未认证") })

        phone.submitLicence("别的公司")
        assertTrue(phone.until { phone.texts().contains("审核中") })
        assertTrue(phone.tapArea("我的认证"))
        phone.run(100)
        assertEquals("您的认证材料正在审核中，请稍等~", toast())
        assertTrue(phone.afterReview().contains("认证失败"))

        phone.submitLicence(company.companyName)
        assertTrue(me.boss.authPic.contains("/file/"))
        assertTrue(phone.afterReview().contains("已认证"))
        assertTrue(phone.tapArea("我的认证"))
        assertTrue(phone.until { phone.activity is BossAuthedActivity })
    }
}
