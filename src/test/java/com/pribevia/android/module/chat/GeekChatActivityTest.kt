/*
 * Drives one job seeker's chat on a Robolectric phone against a boss built with ChatPartner, with
 * both sides on the server from Server.start(0) through chatPhone. The phone signs in as a job
 * seeker, and the boss is created and greets first so the conversation exists. The test then
 * alternates UI taps on the phone with ChatPartner calls for the other side, polling with
 * phone.until because messages arrive asynchronously. The order matters: the phone exchange
 * finishes before the 换微信 request, and the place must be sent before its message can be tapped.
 */
package com.pribevia.android.module.chat

import android.content.ClipboardManager
import android.content.Context
import com.pribevia.android.Accounts
import com.pribevia.android.placeDevice
import com.pribevia.android.tapArea
import com.pribevia.android.module.employee.position.GeekPositionDetailActivity
import com.pribevia.android.module.location.MapActivity
import com.pribevia.android.module.location.SelectLocationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class GeekChatActivityTest {
    private val device = mapOf("lat" to "39.9087", "lng" to "116.3975", "province" to "北京市", "city" to "北京市", "cityCode" to "010")

    @After
    fun stop() = Server.stop()

    @Test
    fun geekTalksGetsThePhoneIsRefusedTheWechatOnceSendsAPlaceAndOpensTheJobCard() {
        val phone = chatPhone()
        phone.placeDevice(device)
        Accounts.geek(phone, "13800000002")
        val me = ChatConfigManager.getAccount()!!
        // hello carries jobTypeId 111, the same job type that ChatPartner.boss gave the position,
        // so the chat screen can show the job name that is checked next.
        val boss = ChatPartner("13900000002").boss("王经理", "Java工程师").hello(me, "jobTypeId" to 111)
        phone.tap("消息")
        assertTrue(phone.until { phone.tapArea("王经理") })
        assertTrue(phone.until { phone.activity is GeekChatActivity && "Java工程师" in phone.texts() })

        phone.type("输入消息", "您好，我对这个职位感兴趣")
        phone.tap("发送")
        // boss.received syncs from message zero on every call, so until keeps polling until the
        // typed text has reached the relay for the boss's accid.
        assertTrue(phone.until { "您好，我对这个职位感兴趣" in boss.received() })
        boss.say(me, "方便电话聊聊吗")
        assertTrue(phone.until { "方便电话聊聊吗" in phone.texts() })

        // the phone: asked here, agreed there; each side gets the other's number
        phone.tap("获取电话")
        assertTrue(phone.until { "已向对方发送交换电话的请求" in phone.texts() && boss.received().any { "对方想与您交换电话" in it } })
        // The boss agrees through the app server's API, not through any chat screen; with isAgree
        // 1 the phone gets the number row that is tapped next.
        Accounts.call(boss.api.chatSendPhone(boss.params("toId" to me, "isAgree" to 1)))
        assertTrue(phone.until { phone.tapArea("对方的电话：13900000002") })
        assertTrue(phone.texts().containsAll(listOf("复制", "直接拨打")))
        phone.tap("复制")
        val clipboard = phone.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("13900000002", clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(phone.until { boss.received().any { "13800000002" in it } })
        // The server store holds exactly one interview once the numbers have been exchanged.
        assertEquals(1, Server.store().interviews.size)

        // WeChat: refused with a tip, and not answered a second time
        phone.tap("换微信")
        assertTrue(phone.until { boss.received().any { "对方想与您交换微信" in it } })
        Accounts.call(boss.api.chatSendWechat(boss.params("toId" to me, "isAgree" to 0)))
        assertTrue(phone.until { "对方拒绝了您的交换微信请求" in phone.texts() })
        // A second answer to the refused request comes back with 该请求已处理. It is read from the raw
        // response body, not through Accounts.call.
        assertEquals("该请求已处理", boss.api.chatSendWechat(boss.params("toId" to me, "isAgree" to 1)).execute().body()!!.message)

        // a place: picked, sent, and opened on the map
        phone.tap("位置")
        assertTrue(phone.until { phone.activity is SelectLocationActivity })
        phone.tap("同意") // the location rules, then the system's dialog
        assertTrue(phone.until { phone.tapArea("天安门") })
        phone.run(300)
        phone.tap("确定")
        assertTrue(phone.until { phone.activity is GeekChatActivity && boss.received().any { "天安门" in it } })
        assertTrue(phone.tapArea("[位置] 天安门"))
        assertTrue(phone.until { phone.activity is MapActivity })
        // Finishing the map activity returns to the chat, where the job card is tapped last.
        phone.activity!!.finish()
        phone.run(100)

        assertTrue(phone.tapArea("Java工程师"))
        assertTrue(phone.until { phone.activity is GeekPositionDetailActivity })
    }
}
