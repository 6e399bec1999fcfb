/*
 * Walks a new number through phone login: the protocol sheet, the code screen with its resend
 * countdown, a wrong code and then a right one, and finally the role choice. A second test checks
 * the switch to password login and back. Codes are read from the server log, where each SMS line
 * ends with the code. The first test uses chatPhone so that the chat login can be checked after
 * sign-in; the second only needs the server.
 */
package com.pribevia.android.module.common.login

import android.widget.EditText
import com.pribevia.android.toast
import android.widget.TextView
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.chat.ChatConfigManager
import com.pribevia.android.module.chat.chatPhone
import com.pribevia.android.module.user.bean.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.Server
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PhoneLoginActivityTest {
    @After
    fun stopServer() = Server.stop()


    /**
     * Collects every code sent to number, in log order, as the word after the last space of each
     * SMS log line.
     */
    private fun sms(number: String) = Server.log().filter { it.startsWith("SMS to $number: ") }.map { it.substringAfterLast(' ') }

    @Test
    fun aNewNumberSignsInWithTheResentCodeAndReachesTheRoleChoice() {
        val phone = chatPhone()
        phone.launch()
        phone.run(100)
        phone.tap("同意")
        // Advances the looper 3000 after agreeing on the first screen, before the login screen is
        // used.
        phone.run(3000)

        // an empty number is refused before the protocol sheet; a short one by the server
        phone.tap("获取验证码")
        phone.run(200)
        // An empty number never brings up the protocol sheet, so 同意并继续 is absent.
        assertFalse(phone.texts().contains("同意并继续"))
        phone.type("请输入手机号", "1380013")
        Thread.sleep(650) // taps on one view closer than 600 ms (real time) count once
        phone.tap("获取验证码")
        phone.run(200)
        assertTrue(phone.tap("同意并继续"))
        phone.until { toast() != null }
        assertEquals("请输入正确的手机号", toast())
        assertTrue(phone.activity is PhoneLoginActivity)

        // the sheet was agreed once: the next number goes straight to the code screen
        phone.type("请输入手机号", "13800138000")
        Thread.sleep(650)
        phone.tap("获取验证码")
        phone.until { phone.activity is InputCodeActivity }
        assertTrue(phone.activity is InputCodeActivity)
        // The code screen names the number by its last four digits.
        assertTrue(phone.texts().contains("已向您的手机 8000 发送验证码"))
        val resend = phone.activity!!.findViewById<TextView>(R.id.tvResend)
        assertFalse(resend.isEnabled)

        // Advancing the main looper 60 seconds runs out the resend countdown, which enables
        // tvResend.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertTrue(resend.isEnabled)
        phone.tap("重新发送")
        phone.until { sms("13800138000").size == 2 }
        // The resent code comes second. The first code is refused below, so only the latest code
        // sent is accepted.
        val (first, second) = sms("13800138000")
        val code = phone.activity!!.findViewById<EditText>(R.id.etCode)
        // Clears earlier toasts so that until waits for the toast from the wrong code.
        ShadowToast.reset()
        code.setText(first)
        phone.until { toast() != null }
        assertEquals("验证码错误", toast())
        assertTrue(phone.activity is InputCodeActivity)

        code.setText(second)
        phone.until { phone.activity is SelectRoleActivity }
        assertTrue(phone.activity is SelectRoleActivity)
        assertTrue(UserManager.getToken().isNotEmpty() && UserManager.getSecretKey().isNotEmpty())
        // The identity is still 0 on SelectRoleActivity, before any role has been picked.
        assertEquals(0, UserManager.getIdentity())
        assertTrue(ChatConfigManager.isLogin())

        // the signed-in account's user, as the server knows it
        val login = LoginViewModel()
        login.getUserInfo()
        assertTrue(phone.until { login.loginData.value != null })
        assertEquals("13800138000", UserManager.getUser().account)
    }

    @Test
    fun passwordLoginOpensFromPhoneLoginAndGoesBack() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        phone.launch()
        phone.run(100)
        phone.tap("同意")
        phone.run(3000)

        phone.tap("密码登录")
        phone.run(200)
        assertTrue(phone.activity is PasswordLoginActivity)
        phone.tap("验证码登录")
        phone.run(200)
        assertTrue(phone.activity is PhoneLoginActivity)
    }
}
