package com.pribevia.android.module.employer.recuit

import com.pribevia.android.Accounts
import com.pribevia.android.Phone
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
    private val phone = Phone()

    @After
    fun stopServer() = Server.stop()

    private fun reopen() {
        phone.activity!!.finish()
        phone.run(500)
        assertTrue(Positions.tapRow(phone, "Java工程师"))
        phone.run(1000)
    }

    @Test
    fun openPositionClosesAndOpensAgainAndEachStatusOffersItsButtons() {
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000021")
        Positions.publish("Java工程师")
        val job = Server.store().jobs.values.single()
        assertTrue(phone.tap("我的"))
        assertTrue(phone.tap("职位管理"))
        phone.run(1000)
        assertTrue(Positions.tapRow(phone, "Java工程师"))
        phone.run(1000)
        assertTrue(phone.activity is BossReviewPositionActivity)
        assertTrue(phone.texts().containsAll(listOf("Java工程师", "10-15K", "薪资范围：10-15K·13薪", "写服务端", "五险一金", "关闭职位", "编辑职位")))
        val target = phone.activity!!.findViewById<MapView>(R.id.mapView).map.cameraPosition.target
        assertEquals(39.908692, target.latitude, 1e-4)
        assertEquals(116.397477, target.longitude, 1e-4)

        assertTrue(phone.tap("关闭职位"))
        phone.run(1000)
        assertEquals("职位关闭成功！", ShadowToast.getTextOfLatestToast())
        assertEquals(4, job.status)
        assertTrue(phone.texts().containsAll(listOf("开放职位", "编辑职位")))
        assertTrue(phone.tap("开放职位"))
        phone.run(1000)
        assertEquals(1, job.status)
        assertTrue(phone.texts().contains("关闭职位"))

        // the server's review: rejected positions can only be edited, those under review not touched
        job.status = 3
        reopen()
        assertTrue(phone.texts().contains("编辑职位"))
        assertFalse(phone.texts().contains("关闭职位") || phone.texts().contains("开放职位"))
        job.status = 2
        reopen()
        assertFalse(phone.texts().contains("编辑职位"))

        job.status = 1
        reopen()
        assertTrue(phone.tap("编辑职位"))
        phone.run(1000)
        assertTrue(phone.activity is BossEditPositionActivity)
        assertTrue(phone.texts().containsAll(listOf("Java工程师", "Java", "10K - 15K", "五险一金、年终奖1个月")))
    }
}
