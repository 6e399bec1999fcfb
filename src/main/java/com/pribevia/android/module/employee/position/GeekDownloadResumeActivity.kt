/*
 * Shows the user's resume document name and lets them send the resume to their email. Each onStart
 * asks the view model for resume info. When it arrives, the observer leaves the loading state and
 * fills in the document name. The download button reads the email the view model cached from that
 * load. With no email it offers a jump to the profile editor; otherwise it asks for confirmation
 * and then triggers the send.
 */
package com.pribevia.android.module.employee.position

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.coorchice.library.SuperTextView
import com.blankj.utilcode.util.ActivityUtils
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.showSimpleConfirmDialog
import com.pribevia.android.module.employee.user.activity.GeekEditInfoActivity

class GeekDownloadResumeActivity : MaskActivity() {

    val mViewModel: GeekDownloadResumeViewModel by lazy {
        ViewModelProvider(this).get(GeekDownloadResumeViewModel::class.java)
    }

    override fun getLayout(): Int {
        return R.layout.activity_geek_download_resume
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun onStart() {
        super.onStart()
        // Reloading on every start refreshes the cached email after the user comes back from the
        // profile editor.
        mViewModel.getResumeInfo()
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.my_extro_resume)
        showLoading()
        mViewModel.checkResumeResult.observe(this, Observer {
            // Content is shown for a null result too, so a failed load ends the loading state and
            // leaves the name field untouched.
            showContent()
            if (it != null) {
                val tvResumeName: TextView = findViewById(R.id.tvResumeName)
                tvResumeName.setText(it.resumeDocName)
            }
        })

        findViewById<SuperTextView>(R.id.btDownload).clickWithTrigger {
            val email = mViewModel.email
            // The email starts as an empty string and becomes null when a response has none, so
            // both count as not filled in.
            if (email == null || email.isEmpty()) {
                showSimpleConfirmDialog(
                    dialogContent = "您尚未填写邮箱",
                    confirmClick = {
                        // 跳转到个人信息编辑页填写邮箱
                        ActivityUtils.startActivity(GeekEditInfoActivity::class.java)
                    },
                    confirmText = "去填写"
                )
            } else {
                showSimpleConfirmDialog(
                    dialogContent = "您的个人简历即将发送到邮箱:${mViewModel.email},是否发送？",
                    confirmClick = {
                        mViewModel.downloadResume()
                    }
                )
            }

        }

    }

    override fun requestData() {

    }

    override fun requestDone() {

    }
}
