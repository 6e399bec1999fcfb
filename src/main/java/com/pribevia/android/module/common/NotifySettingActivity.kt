/*
 * Notification settings screen. It supplies its content layout and back-title toolbar layout to
 * MaskActivity, sets the title and back button, and requests no data.
 */
package com.pribevia.android.module.common

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton

class NotifySettingActivity : MaskActivity() {

    /**
     * Scoped to this activity through ViewModelProvider and created lazily on first access.
     */
    val mViewModel: NotifySettingViewModel by lazy {
        ViewModelProvider(this).get(NotifySettingViewModel::class.java)
    }

    override fun requestData() {

    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.notification_and_hint)
    }

    override fun requestDone() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_notify_setting
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

}
