/*
 * Builds the settings screen: a back button and title in the shared toolbar, rows that open
 * notification settings, run an upgrade check and log out, and a label showing the installed
 * version name. All wiring happens once in initActivity, and requestData and requestDone are left
 * empty, so the screen loads nothing remotely.
 */
package com.pribevia.android.module.common

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.coorchice.library.SuperTextView
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.module.employer.recuit.BossCheckGeekDetailActivity
import com.pribevia.android.module.user.bean.UserManager
import com.tencent.bugly.beta.Beta

class SettingActivity : MaskActivity() {

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.setting)
        findViewById<TextView>(R.id.tvNotification).clickWithTrigger {
            ActivityUtils.startActivity(NotifySettingActivity::class.java)
        }
        findViewById<TextView>(R.id.tvVersionUpdate).clickWithTrigger {
            // Hands the check to Bugly's upgrade module, so any prompt the user sees comes from
            // that library rather than from this screen.
            Beta.checkUpgrade()
        }
        findViewById<FrameLayout>(R.id.flTestEntry).visible(false)

        findViewById<FrameLayout>(R.id.flTestEntry).clickWithTrigger {
            BossCheckGeekDetailActivity.Companion.intent(this, 11423)
        }

        findViewById<SuperTextView>(R.id.btLogout).clickWithTrigger {
            UserManager.logout()
        }
        // Filled from the installed package's version name each time the screen opens, so it
        // matches the build actually running.
        findViewById<TextView>(R.id.tvVersion).text = AppUtils.getAppVersionName()
    }

    override fun getLayout(): Int {
        return R.layout.activity_setting
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun requestData() {
    }

    override fun requestDone() {
    }
}
