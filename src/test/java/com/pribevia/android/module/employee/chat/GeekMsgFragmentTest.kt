/*
 * Follows a job seeker's conversations on the 消息 tab. A ChatPartner boss greets the seeker and
 * then sends a message. The tab lists both, and the unread badge shows 2. Opening the conversation
 * shows the boss's company, role and position, and going back clears the badge. The seeker then
 * signs out, a message arrives in the meantime, and after signing in again it is listed with a
 * badge of 1.
 */
package com.pribevia.android.module.employee.chat

import android.widget.TextView
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.chat.ChatConfigManager
import com.pribevia.android.module.chat.ChatPartner
import com.pribevia.android.module.chat.chatPhone
import com.pribevia.android.module.chat.GeekChatActivity
import com.pribevia.android.tapArea
import com.pribevia.android.module.main.MainActivityV2
import com.pribevia.android.module.common.login.PhoneLoginActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class GeekMsgFragmentTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun conversationsListTheirNewsAndOpenTheChatOfTheRole() {
        val phone = chatPhone()
        Accounts.geek(phone, "13800000001")
        val me = ChatConfigManager.getAccount()!!
        // The partner acts as a boss with the given name and position and greets the signed-in
        // seeker with job type 111.
        val boss = ChatPartner("13900000001").boss("王经理", "Java工程师").hello(me, "jobTypeId" to 111)
        boss.say(me, "你好，看看这个职位")
        phone.tap("消息")
        // The greeting and the message make 2 unread messages.
        assertTrue(phone.until { phone.texts().containsAll(listOf("王经理", "你好，看看这个职位")) && badge(phone) == "2" })

        assertTrue(phone.tapArea("王经理"))
        assertTrue(phone.until { phone.activity is GeekChatActivity })
        assertTrue(phone.until { phone.texts().containsAll(listOf("星河科技 · 招聘经理", "Java工程师", "你好，看看这个职位")) })
        phone.activity!!.onBackPressed()
        // Reading the conversation clears the unread count, so the badge is hidden.
        assertTrue(phone.until { phone.activity is MainActivityV2 && badge(phone) == null })

        // signed out, a message comes; it is there at the next sign-in
        phone.tap("我的")
        // The settings row is found by its id rather than by a text.
        phone.activity!!.findViewById<android.view.View>(R.id.llAboutSetting).performClick()
        // Retried until the settings screen has drawn its sign-out button.
        assertTrue(phone.until { phone.tap("退出登录") })
        assertTrue(phone.until { phone.activity is PhoneLoginActivity })
        // Sent while no one is signed in on the phone.
        boss.say(me, "明天方便面试吗")
        Accounts.signIn(phone, "13800000001")
        assertTrue(phone.until { phone.tap("消息") })
        // Only the message that came while signed out is unread, so the badge shows 1.
        assertTrue(phone.until { phone.texts().contains("明天方便面试吗") && badge(phone) == "1" })
    }

    /** The unread count on the messages tab, or null while hidden. */
    private fun badge(phone: Phone) = phone.activity?.findViewById<TextView>(R.id.tvUnreadCount)
        ?.takeIf { it.isShown }?.text?.toString()
}
