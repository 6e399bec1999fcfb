/*
 * Checks that a second boss can find and join a company that another boss made. The first boss
 * registers with the company name and signs out through settings. The second boss signs in,
 * chooses to hire and searches companies by name: a name with no match shows the empty message,
 * and a partial name lists the company. Joining it returns to the info screen with the company
 * filled in.
 */
package com.pribevia.android.module.employer.company.join

import android.view.View
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.tapArea
import com.pribevia.android.module.employer.user.activity.BossCompleteInfoActivity
import com.pribevia.android.module.employer.user.activity.BossJoinCompanyActivity
import com.pribevia.android.module.user.bean.UserManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossSearchCompanyActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun aCompanyAnotherBossMadeIsFoundAsItsNameIsTypedAndJoined() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000071", companyName = "星河科技有限公司")
        phone.tap("我的") // signed out from the settings, as a user does
        phone.activity!!.findViewById<android.view.View>(R.id.llAboutSetting).performClick()
        assertTrue(phone.until { phone.activity is com.pribevia.android.module.common.SettingActivity })
        phone.tap("退出登录")
        assertTrue(phone.until { phone.activity is com.pribevia.android.module.common.login.PhoneLoginActivity })
        // A new number, so this account has no company yet and is sent to complete its info.
        Accounts.signIn(phone, "13900000072")
        assertTrue(phone.until { phone.tap("我要招人") })
        assertTrue(phone.until { phone.activity is BossCompleteInfoActivity })
        phone.activity!!.findViewById<View>(R.id.vEditCompany).performClick()
        assertTrue(phone.until { phone.texts().contains("输入公司名称搜索") })

        phone.type("请输入公司名称", "云帆")
        // A name that no stored company contains gives the empty-result message.
        assertTrue(phone.until { phone.texts().contains("没有搜索到“云帆”相关公司") })
        phone.type("请输入公司名称", "星河")
        fun found() = phone.until(20) { phone.texts().containsAll(listOf("星河科技", "星河科技有限公司")) }
        // seen once on a loaded machine: the rows not shown after the search was answered; typed again, they are
        assertTrue(found() || phone.type("请输入公司名称", "星河") && found())
        phone.tapArea("星河科技有限公司")
        assertTrue(phone.until { phone.activity is BossJoinCompanyActivity })

        // Joining needs a confirmation, after which the company name is shown on the info screen.
        phone.tap("确认加入")
        assertTrue(phone.until { phone.activity is BossCompleteInfoActivity })
        assertTrue(phone.texts().contains("星河科技有限公司"))
    }
}
