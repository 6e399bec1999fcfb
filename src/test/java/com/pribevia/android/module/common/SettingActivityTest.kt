/*
 * Covers the settings screen, the about screen with its protocol web pages and permission list,
 * and the days-of-use screen, each on a phone from signedIn. Screens are started directly with
 * ActivityUtils or their intent helpers, and the looper is advanced with run before each check.
 * back clicks the iv_back view. Launches of other apps are caught with shadow package manager
 * entries and nextStartedActivity.
 */
package com.pribevia.android.module.common

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import com.blankj.utilcode.util.ActivityUtils
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.tapArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server

/** Settings, About with its protocol pages and permission management, days of use (J48–J51). */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @After
    fun stopServer() = Server.stop()

    /**
     * Each test gets a fresh server from Server.start(0) and the same signed-in account;
     * stopServer stops the server after each test.
     */
    private fun signedIn(): Phone {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.signIn(phone, "13900000048")
        return phone
    }

    /**
     * Clicks the screen's back view and runs the looper 300 so that the previous activity is
     * current again.
     */
    private fun back(phone: Phone) {
        phone.activity!!.findViewById<View>(R.id.iv_back).performClick()
        phone.run(300)
    }

    @Test
    fun settingsShowTheVersionOpenNotificationsAndCheckForUpgradeQuietly() {
        val phone = signedIn()
        ActivityUtils.startActivity(SettingActivity::class.java)
        phone.run(300)
        assertTrue(phone.activity is SettingActivity)
        assertTrue(phone.texts().containsAll(listOf("设置", "0.1", "检查更新", "退出登录")))

        assertTrue(phone.tap("通知与提醒"))
        phone.run(300)
        assertTrue(phone.activity is NotifySettingActivity)
        assertTrue(phone.texts().contains("新消息通知"))
        back(phone)

        // Bugly's upgrade server can't be reached: nothing happens and the screen stays usable
        assertTrue(phone.tap("检查更新"))
        // Gives the update check 2000 of looper time to finish or fail; the only check is that the
        // settings screen is still current.
        phone.run(2000)
        assertTrue(phone.activity is SettingActivity) // signing out: SignOutTest
    }

    @Test
    fun aboutOpensTheProtocolPagesAndPermissionManagementWhoseRowsOpenTheAppSettings() {
        val phone = signedIn()
        ActivityUtils.startActivity(AboutAppActivity::class.java)
        phone.run(300)
        assertTrue(phone.texts().containsAll(listOf("关于", "版本0.1", "用户协议", "隐私政策", "权限管理")))

        assertTrue(phone.tap("隐私政策"))
        phone.run(300)
        val web = phone.activity!!.findViewById<WebView>(R.id.webView)
        assertEquals("https://h5.jobapp.example/agree/privacyPolicy.html", shadowOf(web).lastLoadedUrl)
        back(phone)

        // storage was allowed at the splash screen, the device state in the system settings, location never asked for
        shadowOf(phone.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        assertTrue(phone.tap("权限管理"))
        phone.run(300)
        assertTrue(phone.activity is PermissionActivity)
        // the user scrolls to the last rows
        phone.activity!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).scrollToPosition(5)
        phone.run(300)
        val rows = listOf("获取设备权限", "获取文件存储和访问功能").map { name ->
            phone.find(name)!!.parent.parent as View
        }
        assertEquals(listOf("已开启", "已开启"), rows.map { it.findViewById<android.widget.TextView>(R.id.tvPermissionState).text.toString() })

        // the phone's own settings app shows the app's details page
        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.parse("package:com.pribevia.android"))
        // Registers a resolver for the app-details intent, so the row's tap can start it and
        // nextStartedActivity records the launch.
        shadowOf(phone.app.packageManager).addResolveInfoForIntent(details, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" }
        })
        phone.tapArea("获取设备权限")
        val started = shadowOf(phone.app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals("package:com.pribevia.android", started.dataString)

        phone.tap("查看详细文件存储和访问权限使用规则")
        phone.run(300)
        val rules = phone.activity!!.findViewById<WebView>(R.id.webView)
        assertEquals("https://h5.app.example/jurisdiction/file.html", shadowOf(rules).lastLoadedUrl)
    }

    @Test
    fun daysOfUseShowTheDaysGiven() {
        val phone = signedIn()
        UseDaysActivity.intent(phone.activity!!, "36")
        phone.run(300)
        assertTrue(phone.activity is UseDaysActivity)
        // The day count, passed as the string 36, is shown as a text of its own next to the two
        // labels.
        assertTrue(phone.texts().containsAll(listOf("你已使用对口直招", "36", "天")))
    }
}
