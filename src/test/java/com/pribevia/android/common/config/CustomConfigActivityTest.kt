/*
 * Drives the custom host screen against a test server on a free port. Saving with empty fields
 * must keep the screen open. Saving both addresses closes it and points Http's base URL at the
 * server. Reopening the screen shows the saved address, until 重置 restores the api host from the
 * config_api_host string. Each save or reset goes through a 确定 confirmation.
 */
package com.pribevia.android.common.config

import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.module.http.Http
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class CustomConfigActivityTest {
    /**
     * Stops the server after each test, even when an assertion fails, so the next test can start
     * its own.
     */
    @After
    fun stopServer() = Server.stop()

    @Test
    fun aSavedCustomHostIsWhereTheAppCallsUntilReset() {
        val phone = Phone()
        val port = Server.start(0)
        CustomConfigActivity.show(phone.app)
        phone.run(100)
        assertTrue(phone.activity is CustomConfigActivity)
        assertTrue(phone.texts().contains(phone.app.getString(R.string.config_api_host)))

        phone.tap("自定义地址")
        phone.tap("保存")
        phone.tap("确定")
        phone.run(100)
        assertTrue(phone.activity is CustomConfigActivity) // empty fields: nothing saved, the screen stays
        phone.type("接口地址", "127.0.0.1:$port")
        phone.type("聊天地址", "127.0.0.1:$port")
        phone.tap("保存")
        phone.tap("确定")
        phone.run(100)
        // No activity left means the screen finished itself once the save went through.
        assertTrue(phone.activity == null)
        assertEquals("http://127.0.0.1:$port/", Http.getInstance().baseUrl().toString())

        CustomConfigActivity.show(phone.app)
        phone.run(100)
        assertTrue(phone.texts().contains("127.0.0.1:$port"))
        phone.tap("重置")
        phone.tap("确定")
        phone.run(100)
        assertEquals(phone.app.getString(R.string.config_api_host), ConfigManager.getInstance().host.apiHost)
    }
}
