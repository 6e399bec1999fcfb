/*
 * A boss account posts one job, and a ChatPartner geek greets with that job's id and says hello.
 * Opening 消息 and then the 李雷 row therefore leads to BossChatActivity showing the job name and the
 * message. The test then runs the resume request from this side and the phone exchange from the
 * geek's side. It checks the server's delivery count and the texts each side receives, then opens
 * the geek detail and the report screen. Last, a second geek's chat started on top must carry that
 * geek's id into its report.
 */
package com.pribevia.android.module.chat

import android.widget.ImageView
import com.pribevia.android.toast
import com.pribevia.android.Accounts
import com.pribevia.android.tapArea
import com.pribevia.android.R
import com.pribevia.android.module.common.ReportActivity
import com.pribevia.android.module.employer.recuit.BossCheckGeekDetailActivity
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossChatActivityTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun bossGetsTheResumeAgreesThePhoneOnceAndOpensTheGeekAndTheReport() {
        val phone = chatPhone()
        Accounts.boss(phone, "13800000003")
        // The job is posted through the API directly. The store then holds exactly one job, whose
        // key single() hands to the greeting.
        Accounts.call(Http.getInstance().create(AllAPI::class.java).jobAddOrEdit(Http.getLoginParams().apply {
            putAll(mapOf("jobId" to 0, "jobName" to "Java工程师", "jobType" to 111, "lowSalary" to "10", "highSalary" to "20"))
        }))
        val me = ChatConfigManager.getAccount()!!
        val geek = ChatPartner("13900000003").geek().name("李雷").hello(me, "jobId" to Server.store().jobs.keys.single())
        geek.say(me, "您好")
        phone.tap("消息")
        // The tap is repeated until the 李雷 row is on screen, since the message list fills from the
        // server.
        assertTrue(phone.until { phone.tapArea("李雷") })
        assertTrue(phone.until { phone.activity is BossChatActivity && phone.texts().containsAll(listOf("Java工程师", "您好")) })

        // the resume: asked here, agreed there, delivered
        phone.tap("求简历")
        assertTrue(phone.until { geek.received().any { "对方想要一份您的简历" in it } })
        Accounts.call(geek.api.chatSendResume(geek.params("toId" to me, "isAgree" to 1)))
        assertTrue(phone.until { "对方的简历已发送给您，可在收到的简历中查看" in phone.texts() })
        assertEquals(1, Server.store().deliveries.size)

        // the phone: asked there, agreed here once
        Accounts.call(geek.api.chatExchangePhone(geek.params("toId" to me)))
        // The 同意 button exists only once the geek's exchange request has reached the chat, so the
        // tap is retried until it lands.
        assertTrue(phone.until { phone.tap("同意") })
        assertTrue(phone.until { "对方的电话：13900000003" in phone.texts() && geek.received().any { "13800000003" in it } })
        // A second tap on the same 同意 must be answered with the toast 该请求已处理, so the request is
        // agreed only once.
        phone.tap("同意")
        assertTrue(phone.until { toast() == "该请求已处理" })

        // tap returns whether it found a view with that text, and that result is asserted here.
        assertTrue(phone.tap("李"))
        assertTrue(phone.until { phone.activity is BossCheckGeekDetailActivity })
        // Finishing the detail screen returns to the chat, whose report icon is then clicked
        // directly.
        phone.activity!!.finish()
        phone.run(100)
        phone.activity!!.findViewById<ImageView>(R.id.ivReport).performClick()
        assertTrue(phone.until { phone.activity is ReportActivity })

        // another geek's chat, started while this one is in the task, replaces it: its report is about that geek
        val other = ChatPartner("13900000013").geek()
        BossChatActivity.start(phone.activity!!, other.accid)
        assertTrue(phone.until { phone.activity is BossChatActivity })
        phone.activity!!.findViewById<ImageView>(R.id.ivReport).performClick()
        assertTrue(phone.until { phone.activity?.intent?.getStringExtra("com.pribevia.android.DATA_ID") == other.accid })
        // a custom message whose payload is not JSON has no attachment
        assertNull(ChatMessageParser().parse("您好"))
    }
}
