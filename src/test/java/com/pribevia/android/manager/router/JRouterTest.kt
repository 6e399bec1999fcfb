/*
 * Logs in a geek account against the test server and checks JRouter's routing. Asking for the BOSS
 * role while the completion flag is 0 lands on BossCompleteInfoActivity. Once the flag is set to
 * 1, asking for GEEK lands on MainActivityV2. ChatManager.startChat then opens the P2P session
 * screen with the given id in its account extra. Each step polls with until, since the screens
 * appear only while the app runs.
 */
package com.pribevia.android.manager.router

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.common.ROLE
import com.pribevia.android.module.chat.ChatManager
import com.pribevia.android.module.employer.user.activity.BossCompleteInfoActivity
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
class JRouterTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun theTargetRoleOpensItsCompletionWhileIncompleteElseTheTabsAndStartChatOpensTheSession() {
        val phone = Phone()
        // The port that start(0) picked is handed to useServer so the app's host points at this
        // server.
        phone.useServer(Server.start(0))
        Accounts.geek(phone, "13900000191")
        assertEquals(0, UserManager.getCompleteFlag()) // no boss side yet
        JRouter.intentTargetRole(ROLE.BOSS)
        assertTrue(phone.until { phone.activity is BossCompleteInfoActivity })

        UserManager.setCompleteFlag(1)
        JRouter.intentTargetRole(ROLE.GEEK)
        assertTrue(phone.until { phone.activity is MainActivityV2 })

        ChatManager.startChat("u7")
        assertTrue(phone.until { phone.activity is P2PMessageActivity })
        assertEquals("u7", phone.activity!!.intent.getStringExtra("account"))
    }
}
