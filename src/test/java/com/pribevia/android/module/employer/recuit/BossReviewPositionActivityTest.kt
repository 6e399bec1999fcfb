/*
 * Walks one published position through the review screen, which is opened from the me page's
 * position management. The test checks the screen for the published fields and the map centre. It
 * then closes the position and opens it again, checking the buttons and stored status each time.
 * Finally it writes other statuses into the server's store, and reopen goes back to the matching
 * tab so that the screen is loaded again for each status.
 */
package com.pribevia.android.module.employer.recuit

import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.tapArea
import com.pribevia.android.R
import com.amap.api.maps2d.MapView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server

@RunWith(RobolectricTestRunner::class)
class BossReviewPositionActivityTest {
    private lateinit var phone: Phone

    @After
    fun stopServer() = Server.stop()

    /** Back to the management screen, its [tab], and the position again once that list has it. */
    private fun reopen(tab: String, texts: List<String>) {
        phone.activity!!.finish()
        // Gives the finishing screen, and the management screen behind it, time to settle before
        // the tab is tapped.
        phone.run(500)
        assertTrue(phone.tap(tab))
        // The list loads asynchronously, so the tap on the position is retried until the review
        // screen is on top.
        assertTrue(phone.until { phone.tapArea("Java工程师"); phone.activity is BossReviewPositionActivity })
        assertTrue(phone.until { phone.texts().containsAll(texts) })
    }

    @Test
    fun openPositionClosesAndOpensAgainAndEachStatusOffersItsButtons() {
        phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000021")
        Positions.publish("Java工程师")
        val job = Server.store().jobs.values.single()
        assertTrue(phone.tap("我的"))
        assertTrue(phone.until { phone.tapArea("职位管理") })
        assertTrue(phone.until { phone.tapArea("Java工程师") })
        assertTrue(phone.until { phone.activity is BossReviewPositionActivity })
        // The salary strings come from the 10, 15 and 13 that Positions.publish sends, and 写服务端 is
        // its details text.
        assertTrue(phone.until { phone.texts().containsAll(listOf("Java工程师", "10-15K·13薪", "薪资范围：10K-15K，13个月", "写服务端", "五险一金", "关闭职位", "编辑职位")) })
        val map = phone.activity!!.findViewById<MapView>(R.id.mapView).map
        // The map camera has to settle within 1e-3 degrees of the stored coordinates.
        assertTrue(phone.until { map.cameraPosition.target.let { Math.abs(it.latitude - job.lat) < 1e-3 && Math.abs(it.longitude - job.lng) < 1e-3 } })

        assertTrue(phone.tap("关闭职位"))
        assertTrue(phone.until { phone.texts().containsAll(listOf("开放职位", "编辑职位")) })
        assertEquals("职位关闭成功！", ShadowToast.getTextOfLatestToast())
        // After closing, the store's job record is expected to carry status 4, and after opening
        // again, status 1.
        assertEquals(4, job.status)
        assertTrue(phone.tap("开放职位"))
        assertTrue(phone.until { phone.texts().contains("关闭职位") })
        assertEquals(1, job.status)

        // the server's review: rejected positions can only be edited, those under review not touched
        job.status = 3
        reopen("未通过", listOf("Java工程师", "编辑职位"))
        assertFalse(phone.texts().contains("关闭职位") || phone.texts().contains("开放职位"))
        job.status = 2
        reopen("审核中", listOf("Java工程师"))
        assertFalse(phone.texts().contains("编辑职位"))

        // Back at status 1 under 招聘中, the close button returns, and editing opens the editor
        // filled from the position.
        job.status = 1
        reopen("招聘中", listOf("关闭职位"))
        assertTrue(phone.tap("编辑职位"))
        // The editor is expected to show the published name, type, salary range and labels.
        assertTrue(phone.until { Positions.editor(phone).values.containsAll(listOf("Java工程师", "Java", "10K - 15K", "五险一金、年终奖1个月")) })
        assertTrue(phone.activity is BossEditPositionActivity)
    }
}
