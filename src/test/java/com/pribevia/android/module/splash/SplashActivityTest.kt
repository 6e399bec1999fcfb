package com.pribevia.android.module.splash

import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.common.login.PhoneLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun firstStartShowsTheStatementAndAgreeingOpensPhoneLogin() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        phone.launch()
        phone.run(100)
        assertTrue(phone.activity is SplashActivity)
        assertTrue(phone.texts().containsAll(listOf("欢迎使用对口直招", "取消", "同意")))

        assertTrue(phone.tap("同意"))
        phone.run(3000)
        assertTrue(phone.activity is PhoneLoginActivity)
        assertEquals(R.id.btNext, phone.find("获取验证码")?.id)
        assertTrue(phone.texts().contains("[请输入手机号]"))
        assertFalse(phone.texts().contains("欢迎使用对口直招"))
    }
}
