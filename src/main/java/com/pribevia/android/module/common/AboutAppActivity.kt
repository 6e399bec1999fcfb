/*
 * Shows the about screen: the app's version name, plus links to the user agreement, the privacy
 * policy and permission management. All setup happens in initActivity. It sets the back button and
 * title on the toolbar layout and attaches a click handler to each entry; no data is requested.
 */
package com.pribevia.android.module.common

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger

class AboutAppActivity : MaskActivity() {

    val mViewModel:AboutAppViewModel by lazy {
        ViewModelProvider(this).get(AboutAppViewModel::class.java)
    }

    override fun getToolbarLayout(): Int = R.layout.layout_back_title

    override fun getLayout(): Int {
        return R.layout.activity_about_app
    }

    override fun requestData() {
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.about)
        val tvVersion = findViewById<TextView>(R.id.tvVersion)
        // The version name from AppUtils is appended right after the literal prefix, with no
        // separator.
        tvVersion.text = "版本" + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvUserProtocol).clickWithTrigger{
            // Both agreement entries open UserProtocolActivity with a fixed web address, one for
            // each document.
            UserProtocolActivity.intent(this,"https://h5.jobapp.example/agree/userAgree.html")
        }
        findViewById<TextView>(R.id.tvPrivacyProtocol).clickWithTrigger{
            UserProtocolActivity.intent(this,"https://h5.jobapp.example/agree/privacyPolicy.html")
        }
        findViewById<TextView>(R.id.tvPermissionManage).clickWithTrigger {
            ActivityUtils.startActivity(PermissionActivity::class.java)
        }
    }

    override fun requestDone() {
    }
}
