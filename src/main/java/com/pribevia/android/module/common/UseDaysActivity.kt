/*
 * Shows a day count passed in by the caller in a vertical text view, with a coloured status bar
 * and a back button. The companion's intent builds the launch, and initActivity reads the value
 * back under the same extra key, so both strings must stay identical.
 */
package com.pribevia.android.module.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.setColorStatus
import com.pribevia.android.views.VerticalTextView

/**
 * @description 已使用多少天界面
 */
class UseDaysActivity : MaskActivity() {

    override fun initActivity(savedInstanceState: Bundle?) {
        setColorStatus()
        findViewById<ImageView>(R.id.iv_back).asBackButton()

        // Null if the screen was started without the companion's intent; the string is shown
        // exactly as given.
        val day = intent.getStringExtra("com.pribevia.android.DATA_ID")
        findViewById<VerticalTextView>(R.id.tvUsedDays).text = day
    }

    override fun getLayout(): Int {
        return R.layout.activity_used_days
    }

    override fun getToolbarLayout(): Int {
        return 0
    }

    override fun requestData() {

    }

    override fun requestDone() {
    }

    companion object {

        fun intent(activity: Activity, day: String) {
            val intent = Intent()
            intent.setClass(activity, UseDaysActivity::class.java)
            intent.putExtra("com.pribevia.android.DATA_ID", day)
            activity.startActivity(intent)
        }
    }
}
