/*
 * Starts the app through phone.launch against the local server and follows the splash screen. On a
 * first start, it shows the statement with 取消 and 同意. Agreeing leads to PhoneLoginActivity, with
 * its 获取验证码 button and its phone-number hint; declining ends with no activity at all. Once an
 * account has signed in, a later launch skips the statement and routes to SelectRoleActivity.
 */
package com.pribevia.android.module.splash

import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.common.login.PhoneLoginActivity
import com.pribevia.android.module.common.login.SelectRoleActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server
import java.security.Permission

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
        // The phone runs three seconds of app time; by then, the splash must have moved on to
        // phone login.
        phone.run(3000)
        assertTrue(phone.activity is PhoneLoginActivity)
        assertEquals(R.id.btNext, phone.find("获取验证码")?.id)
        assertTrue(phone.texts().contains("[请输入手机号]"))
        assertFalse(phone.texts().contains("欢迎使用对口直招"))
    }

    @Test
    fun decliningTheStatementExits() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        phone.launch()
        phone.run(100)
        // the app ends its process: here the exit is refused, so that the tests' process goes on
        System.setSecurityManager(object : SecurityManager() {
            // Left empty so that installing this manager refuses nothing but the exit below.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            // The refused exit comes out of this tap as a SecurityException, which the empty catch
            // expects.
            phone.tap("取消")
        } catch (e: SecurityException) {
        } finally {
            // Removed in finally, so later tests run without this manager even if the tap throws
            // something else.
            System.setSecurityManager(null)
        }
        phone.run(100)
        assertNull(phone.activity)
    }

    @Test
    fun aSecondStartSkipsTheStatementAndRoutesTheSignedInUser() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, "13900000061")
        assertTrue(phone.activity is SelectRoleActivity)

        phone.launch()
        phone.run(100)
        assertTrue(phone.activity is SplashActivity)
        assertFalse(phone.texts().contains("欢迎使用对口直招"))
        // The splash routes on after a wait, so the target is polled with until, not checked once.
        assertTrue(phone.until { phone.activity is SelectRoleActivity })
    }
}
