/*
 * Signs a boss in and creates a position through jobAddOrEdit with a latitude and longitude. It
 * then opens BossReviewPositionActivity for the one job that the server stored. The page's small
 * map must end up centred on that point within 1e-5 degrees on both axes. The centre is polled
 * with until, not read once after the 300 ms run.
 */
package com.pribevia.android.module.location

import com.amap.api.maps2d.MapView
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.employer.recuit.BossReviewPositionActivity
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

/** The small map of a position page (J68), centred on the position's place. */
@RunWith(RobolectricTestRunner::class)
class PositionMapTest {
    @After
    fun stopServer() = Server.stop()

    @Test
    fun aPositionPageCentresItsMapOnThePosition() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000068")
        Accounts.call(Http.getInstance().create(AllAPI::class.java).jobAddOrEdit(Http.getLoginParams().apply {
            put("jobName", "Java开发"); put("jobType", 111); put("jobTypeDes", "Java"); put("lowSalary", "10"); put("highSalary", "20")
            put("lat", 39.93406); put("lng", 116.45471); put("address", "三里屯路19号"); put("cityName", "北京"); put("cityId", 110100)
        }))
        // single throws unless the store holds exactly one job, so the id passed on is the one
        // just created.
        val job = Server.store().jobs.values.single()
        BossReviewPositionActivity.intent(phone.activity!!, job.id)
        phone.run(300)
        val map = phone.activity!!.findViewById<MapView>(R.id.mapView).map
        assertTrue(phone.until {
            Math.abs(map.cameraPosition.target.latitude - 39.93406) < 1e-5 && Math.abs(map.cameraPosition.target.longitude - 116.45471) < 1e-5
        })
    }
}
