package com.pribevia.android.module.employer.main.fragment

import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.list.RecyclerViewWrapper
import com.pribevia.android.module.chat.BossChatActivity
import com.pribevia.android.module.employer.recuit.BossCheckGeekDetailActivity
import com.pribevia.android.module.employer.recuit.Positions
import com.pribevia.android.module.user.bean.UserManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossHomeFragmentTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun aTabPerOpenPositionListsTheJobSeekersWhoWantItThereAndOpensTheirResumeAndChat() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.geek(phone, "13900000051")
        UserManager.logout()
        Accounts.geek(phone, "13900000052", cityId = 310100, cityName = "上海市")
        UserManager.logout()
        Accounts.boss(phone, "13900000053")
        Positions.publish("Java工程师")
        Positions.publish("产品经理", 211, "产品经理")
        val wrapper = phone.activity!!.findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper)
        wrapper.refreshLayout.autoRefresh()
        // the Java job seeker in Beijing, not the one in Shanghai; the one page is the last
        assertTrue(phone.until { phone.texts().containsAll(listOf("Java工程师", "产品经理", "北京市")) })
        assertFalse(phone.texts().contains("上海市"))
        assertFalse(wrapper.refreshLayout.autoLoadMore())

        assertTrue(phone.tap("产品经理"))
        assertTrue(phone.until { !phone.texts().contains("北京市") })
        assertTrue(phone.tap("Java工程师"))
        assertTrue(phone.until { Positions.tapRow(phone, "北京市") })
        assertTrue(phone.until { phone.activity is BossCheckGeekDetailActivity && phone.texts().contains("电话：139****0051") })
        assertTrue(phone.tap("立即沟通"))
        assertTrue(phone.until { phone.activity is BossChatActivity })
    }
}
