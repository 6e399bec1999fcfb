package com.pribevia.android.module.service

import com.pribevia.android.Accounts
import com.pribevia.android.App
import com.pribevia.android.Phone
import com.pribevia.android.placeDevice
import com.pribevia.android.module.common.SelectCityActivity
import com.pribevia.android.module.user.bean.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

/** A location fix (J65): kept on the phone, and a signed-in user's location uploaded to the server. */
@RunWith(RobolectricTestRunner::class)
class LocationServiceTest {
    private val device = mapOf("lat" to "31.2304", "lng" to "121.4737", "province" to "上海市", "city" to "上海市",
        "cityCode" to "021", "address" to "上海市黄浦区人民大道200号")

    @After
    fun stop() = Server.stop()

    @Test
    fun aSignedInUsersFixIsKeptAndUploaded() {
        val phone = Phone()
        phone.placeDevice(device)
        phone.useServer(Server.start(0))
        Accounts.geek(phone, "13900000065")
        phone.tap("同意") // the home screen's location rules
        // the home's first fix comes before the user's profile, which makes the app signed in
        assertTrue(phone.until { UserManager.isCurrentLoginStatus() })
        val account = Server.store().accounts().single { it.phone == "13900000065" }
        assertEquals(null, account.location)

        SelectCityActivity.intent(phone.activity!!, 101)
        assertTrue(phone.until { account.location != null })
        assertEquals(listOf<Any?>(31.2304, 121.4737, "上海市", "021", "上海市黄浦区人民大道200号"),
            account.location.let { listOf(it.lat, it.lng, it.city, it.cityCode, it.address) })
        assertEquals("31.2304", App.get().currentLat)
    }
}
