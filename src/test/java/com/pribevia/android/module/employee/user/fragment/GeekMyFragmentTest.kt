/*
 * Checks the job seeker's "my" tab. A boss publishes two positions, and the seeker collects both
 * and greets the boss about one, after which the tab's counters, intention, status and resume
 * labels must match. Each row is then tapped to check the screen it opens. Returning to the tab
 * reads the counts again, so a collect withdrawn meanwhile shows on the next return. The test ends
 * with the resume refresh button and a relaunch with the server stopped, where the page must still
 * leave its loading state.
 */
package com.pribevia.android.module.employee.user.fragment

import android.app.Activity
import com.pribevia.android.toast
import android.widget.TextView
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.common.SettingActivity
import com.pribevia.android.module.employee.Positions
import com.pribevia.android.module.employee.position.GeekChangeStatusActivity
import com.pribevia.android.module.employee.position.GeekJobWantActivity
import com.pribevia.android.module.employee.position.GeekPositionActivity
import com.pribevia.android.module.employee.user.activity.GeekEditResumeActivity
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.main.MainActivityV2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class GeekMyFragmentTest {
    @After
    fun stop() = Server.stop()

    /**
     * Reads the current text of a TextView by id on the screen on top.
     */
    private fun shown(phone: Phone, id: Int) = phone.activity!!.findViewById<TextView>(id).text.toString()

    /** Taps the row showing [text]: the screen of type [screen] opens; back to the main tabs. */
    private fun opens(phone: Phone, text: String, screen: Class<out Activity>) {
        Thread.sleep(700) // taps closer than 600 ms count once
        assertTrue(Positions.tapRow(phone, text))
        assertTrue(text, phone.until { screen.isInstance(phone.activity) })
        phone.activity!!.finish()
        assertTrue(phone.until { phone.activity is MainActivityV2 })
    }

    @Test
    fun countsStatusRowsAndResumeRefresh() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        val boss = Positions.boss("13800000001")
        val java = Positions.publish(boss, "Java开发")
        // A second position with its own job type, so that two collects can be counted.
        val go = Positions.publish(boss, "Go开发", jobType = 113)
        Accounts.geek(phone, "13900000002")
        assertTrue(phone.until { phone.tap("取消") })
        Positions.collect(java)
        Positions.collect(go)
        // Greets the boss, the first stored account, about the Java position straight through the
        // API; the tab then counts one position communicated about.
        Accounts.call(Http.getInstance().create(AllAPI::class.java).chatHello(Http.getLoginParams().apply {
            put("toId", Server.store().accounts().first().accid); put("jobId", java)
        }))

        phone.tap("我的")
        // The tab loads its counts asynchronously, so this polls; the other labels are read only
        // once the collect count has arrived.
        assertTrue(phone.until { shown(phone, R.id.tvCollectCount) == "2" })
        assertEquals("1", shown(phone, R.id.tvHasCommunicatedCount))
        assertEquals("0", shown(phone, R.id.tvHasSendResumedCount))
        assertEquals("已有1个意向", shown(phone, R.id.tvJobIntent))
        assertEquals("离职-随时到岗", shown(phone, R.id.tvGeekStatus))
        assertEquals("待完善", shown(phone, R.id.tvOnlineResumeDesc))
        assertEquals("累计使用1天", shown(phone, R.id.tvUsedDays))

        opens(phone, "收藏", GeekPositionActivity::class.java)
        opens(phone, "已有1个意向", GeekJobWantActivity::class.java)
        opens(phone, "离职-随时到岗", GeekChangeStatusActivity::class.java)
        opens(phone, "在线简历", GeekEditResumeActivity::class.java)
        opens(phone, "设置", SettingActivity::class.java)

        // back on the page, the counts are read again: a collected position let go meanwhile
        Accounts.call(Http.getInstance().create(AllAPI::class.java).geekCollectJob(Http.getLoginParams().apply {
            // A collect call with type 2 withdraws the collect, going by the count dropping from 2
            // to 1 after it.
            put("jobId", go); put("type", 2)
        }))
        // Opening and leaving any screen returns to the tab, which reads the counts again.
        opens(phone, "关于我们", com.pribevia.android.module.common.AboutAppActivity::class.java)
        assertTrue(phone.until { shown(phone, R.id.tvCollectCount) == "1" })

        phone.tap("刷新")
        assertTrue(phone.until { toast() == "简历已刷新~" })
        // A refresh time above zero shows the server recorded the refresh.
        assertTrue(Server.store().accounts().last().geek.refreshTime > 0)
        // the page read again (a read still under way when 刷新 was tapped may have shown 刷新 again)
        val page = phone.activity!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Each poll starts a pull-to-refresh, so the page is read again until the button shows it
        // is refreshed.
        assertTrue(phone.until { page.autoRefresh(); shown(phone, R.id.tvRefreshButton) == "已刷新" })

        // the app opened again with the network gone: the page leaves its loading state
        Server.stop()
        phone.launch()
        // With no server, every request fails; the used-days row being shown means the page left
        // its loading state anyway.
        assertTrue(phone.until(20) { phone.activity is MainActivityV2 && phone.activity!!.findViewById<TextView>(R.id.tvUsedDays).isShown })
    }
}
