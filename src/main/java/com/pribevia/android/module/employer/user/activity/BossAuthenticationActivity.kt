/*
 * Lets an employer submit company authentication: a company name typed into a field plus a
 * business licence image chosen through ISelectFeature. Clicking the licence frame opens the
 * picker. The picked image comes back through onActivityResult to handleSelectedResult, then
 * onSelectImageResult stores its URL in the view model's pic and previews it. Submit checks both
 * inputs, shows a loading dialog and calls the view model. commonResult hides the dialog and, on
 * success, broadcasts a user-info change with the BOSS role and closes the screen.
 */
package com.pribevia.android.module.employer.user.activity

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import coil.load
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.R
import com.pribevia.android.common.ROLE
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.common.kotlin.photo.ISelectFeature
import com.pribevia.android.common.kotlin.photo.ImageBean

class BossAuthenticationActivity : MaskActivity(), ISelectFeature {
    val mViewModel: BossAuthenticationViewModel by lazy {
        ViewModelProvider(this).get(BossAuthenticationViewModel::class.java)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.boss_authentication_title)
        findViewById<SuperTextView>(R.id.btnSubmit).clickWithTrigger() {
            submit()
        }
        // The dialog is dismissed for every result, failures included, so the user can submit
        // again; on failure the screen stays open.
        mViewModel.commonResult.observe(this, Observer {
            dismissLoadingDialog()
            if (it.isSuccess) {
                // LiveEventBus delivers this only to observers registered under this exact key.
                LiveEventBus.get<Any>("com.pribevia.android.user_info_changed_event").post(ROLE.BOSS)
                finish()
            }
        })
        findViewById<FrameLayout>(R.id.flSelectBusinessLicense).clickWithTrigger() { openSelectDialog(false) }
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This hands the picker's result to ISelectFeature, which leads on to onSelectImageResult.
        handleSelectedResult(requestCode, resultCode, data)
    }

    private fun submit() {
        // The text is trimmed first, so input made only of whitespace counts as empty.
        val businessLicenseString = findViewById<EditText>(R.id.etInputBusinessLicense).text.toString().trim()
        if (businessLicenseString.isNullOrEmpty()) {
            ToastUtils.showShort("请填写营业执照名称")
            return
        }
        // pic is filled by onSelectImageResult, so this check blocks submission until an image has
        // been picked.
        if (mViewModel.pic.isNullOrEmpty()) {
            ToastUtils.showShort("请点上传营业执照")
            return
        }
        showLoadingDialog("正在提交")
        mViewModel.submit(companyName = businessLicenseString, pic = mViewModel.pic)
    }

    override fun getLayout(): Int {
        return R.layout.activity_boss_authentication
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun onSelectImageResult(selectBean: ImageBean) {
        mViewModel.pic = selectBean.largeUrl
        // The hint shows while the URL is blank and hides once an image is set.
        findViewById<TextView>(R.id.tvBusinessLicenseUploadHint).visible(selectBean.largeUrl.isNullOrBlank())
        findViewById<ImageView>(R.id.ivBusinessLicense).load(selectBean.largeUrl)
    }

    /**
     * Gives ISelectFeature this activity as its context.
     */
    override val activityContext get() = this@BossAuthenticationActivity

}
