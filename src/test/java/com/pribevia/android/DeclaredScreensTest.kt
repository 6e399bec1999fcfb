package com.pribevia.android

import android.content.Intent
import com.pribevia.android.module.common.login.PhoneLoginActivity
import com.pribevia.android.module.edit.SelectWorkActivity
import com.pribevia.android.module.share.activity.ShareSinaActivity
import com.pribevia.android.module.splash.SplashAct
import com.pribevia.android.wxapi.WXEntryActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The screens declared in the manifest that nothing in the app opens, each opened by its intent. */
@RunWith(RobolectricTestRunner::class)
class DeclaredScreensTest {
    @Test
    fun theOlderSplashAsksForItsPermissionsThenRoutesAndTheEmptyScreensOpen() {
        val phone = Phone()
        phone.app.startActivity(Intent(phone.app, SplashAct::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        phone.run(100) // the system's permission dialog, allowed
        assertTrue(phone.activity is SplashAct)
        assertTrue(phone.until { phone.activity is PhoneLoginActivity }) // 2 s on, not signed in
        // started again with every permission allowed: no dialog, and it routes all the same
        phone.app.startActivity(Intent(phone.app, SplashAct::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        phone.run(100)
        assertTrue(phone.activity is SplashAct)
        assertTrue(phone.until(10) { phone.activity is PhoneLoginActivity })

        for (screen in listOf(SelectWorkActivity::class.java, WXEntryActivity::class.java, ShareSinaActivity::class.java)) {
            phone.app.startActivity(Intent(phone.app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            phone.run(100)
            assertTrue(screen.isInstance(phone.activity))
        }
    }
}
