/*
 * Checks two ways a session ends. The first is 退出登录 in settings; the second is a later call
 * answered with body code 7 after the same number signed in elsewhere. signedOut waits for
 * PhoneLoginActivity. It expects the token, the secret key and the chat account cleared to empty
 * strings, and the identity reset to 0.
 */
package com.pribevia.android.module.user.bean

import android.view.View
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.chat.ChatConfigManager
import com.pribevia.android.module.common.SettingActivity
import com.pribevia.android.module.common.login.PhoneLoginActivity
import com.pribevia.android.module.common.login.SelectRoleActivity
import com.pribevia.android.module.employer.company.join.BossSearchCompanyActivity
import com.pribevia.android.module.user.bean.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    @After
    fun stopServer() = Server.stop()

    private fun signedOut(phone: Phone) {
        assertTrue(phone.until { phone.activity is PhoneLoginActivity })
        assertEquals(listOf("", "", 0, ""), listOf(UserManager.getToken(), UserManager.getSecretKey(), UserManager.getIdentity(), ChatConfigManager.getAccount()))
    }

    @Test
    fun signingOutFromSettingsOrACallAnsweredWithCode7LeadsBackToPhoneLogin() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.geek(phone, "13900000031")
        phone.tap("我的")
        phone.activity!!.findViewById<View>(R.id.llAboutSetting).performClick()
        assertTrue(phone.until { phone.activity is SettingActivity })
        phone.tap("退出登录")
        signedOut(phone)

        // signed in again, then from another phone: this one's ticket stops working
        Accounts.signIn(phone, "13900000032")
        // Signing the number in again on the server starts a new session there, so the token this
        // phone holds no longer works.
        Server.store().login("13900000032")
        phone.tap("我要招人")
        assertTrue(phone.until { phone.activity !is SelectRoleActivity })
        phone.activity!!.findViewById<View>(R.id.vEditCompany).performClick()
        // Typing into the company search makes a call with the old token. until retries the typing
        // until it succeeds, and that call's answer leads to the sign-out.
        assertTrue(phone.until { phone.type("请输入公司名称", "星河") })
        signedOut(phone)
    }
}
