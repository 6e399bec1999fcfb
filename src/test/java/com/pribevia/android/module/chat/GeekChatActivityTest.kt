package com.pribevia.android.module.chat

import android.content.ClipboardManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.tapArea
import com.pribevia.android.module.employee.position.GeekPositionDetailActivity
import com.pribevia.android.module.location.MapActivity
import com.pribevia.android.module.location.SelectLocation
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
    @After
    fun stopServer() = Server.stop()

    @Test
    fun geekTalksGetsThePhoneIsRefusedTheWechatOnceSendsAPlaceAndOpensTheJobCard() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        ChatConfigManager.initChat(phone.app) // the app takes its chat host at start
        Accounts.geek(phone, "13800000002")
        val boss = ChatPartner("13900000002").boss("王经理", "Java工程师")
        val me = ChatConfigManager.getAccount()!!
        Accounts.call(boss.api.chatHello(boss.params("toId" to me, "jobTypeId" to 111)))
        phone.tap("消息")
        assertTrue(phone.until { phone.tapArea("王经理") })
        assertTrue(phone.until { phone.activity is GeekChatActivity && "Java工程师" in phone.texts() })

        phone.type("输入消息", "您好，我对这个职位感兴趣")
        phone.tap("发送")
        assertTrue(phone.until { "您好，我对这个职位感兴趣" in boss.received() })
        boss.say(me, "方便电话聊聊吗")
        assertTrue(phone.until { "方便电话聊聊吗" in phone.texts() })

        // the phone: asked here, agreed there; each side gets the other's number
        phone.tap("获取电话")
        assertTrue(phone.until { "已向对方发送交换电话的请求" in phone.texts() && boss.received().any { "对方想与您交换电话" in it } })
        Accounts.call(boss.api.chatSendPhone(boss.params("toId" to me, "isAgree" to 1)))
        assertTrue(phone.until { phone.tapArea("对方的电话：13900000002") })
        assertTrue(phone.texts().containsAll(listOf("复制", "直接拨打")))
        phone.tap("复制")
        val clipboard = phone.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("13900000002", clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(phone.until { boss.received().any { "13800000002" in it } })
        assertEquals(1, Server.store().interviews.size)

        // WeChat: refused with a tip, and not answered a second time
        phone.tap("换微信")
        assertTrue(phone.until { boss.received().any { "对方想与您交换微信" in it } })
        Accounts.call(boss.api.chatSendWechat(boss.params("toId" to me, "isAgree" to 0)))
        assertTrue(phone.until { "对方拒绝了您的交换微信请求" in phone.texts() })
        assertEquals("该请求已处理", boss.api.chatSendWechat(boss.params("toId" to me, "isAgree" to 1)).execute().body()!!.message)

        // a place: picked, sent, and opened on the map
        phone.tap("位置")
        assertTrue(phone.until { phone.activity is SelectLocationActivity })
        phone.activity!!.run { // the picker (J66) answers with the place chosen, as its 确定 does
            setResult(Activity.RESULT_OK, Intent().putExtra("com.pribevia.android.DATA_OBJECT",
                SelectLocation(39.917839, 116.397029, "景山前街4号", "故宫博物院", "北京市", "北京市", 10, "东城区", "景山", 110101)))
            finish()
        }
        assertTrue(phone.until { phone.activity is GeekChatActivity && boss.received().any { "故宫博物院" in it } })
        assertTrue(phone.tapArea("[位置] 故宫博物院"))
        assertTrue(phone.until { phone.activity is MapActivity })
        phone.activity!!.finish()
        phone.run(100)

        assertTrue(phone.tapArea("Java工程师"))
        assertTrue(phone.until { phone.activity is GeekPositionDetailActivity })
    }
}
