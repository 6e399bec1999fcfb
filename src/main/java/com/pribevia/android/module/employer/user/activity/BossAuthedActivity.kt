/*
 * Shows the employer's verified company name and business licence image, and lets them leave the
 * company. On start it asks the view model to fetch the auth detail and observes authDetail to
 * fill the views. The quit button opens a confirmation dialog whose confirm action calls quit. A
 * true quitResult updates the stored company flag and sends the user on through
 * JRouter.intentAfterSplash.
 */
package com.pribevia.android.module.employer.user.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.coorchice.library.SuperTextView
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.browseBigImage
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.showSimpleConfirmDialog
import com.pribevia.android.common.kotlin.ktx.url
import com.pribevia.android.manager.router.JRouter
import com.pribevia.android.module.user.bean.UserManager

class BossAuthedActivity : MaskActivity() {
    /**
     * Created lazily on first access and scoped to this activity through ViewModelProvider(this),
     * so it survives configuration changes.
     */
    val mViewModel: BossAuthedViewModel by lazy {
        ViewModelProvider(this).get(BossAuthedViewModel::class.java)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.my_auth)
        // The fetch starts before the observers are attached; LiveData hands its latest value to
        // an observer when it registers, so an early result is not lost.
        mViewModel.getAuthDetail()
        findViewById<SuperTextView>(R.id.tvQuit).clickWithTrigger() {
            showSimpleConfirmDialog(dialogContent = "本操作给您带来的影响：\n1. 注销您的招聘者身份；\n2. 发布中的职位会被关闭；\n3. 确定离职后需要重新认证；",
                confirmClick = {
                    mViewModel.quit()
                },
                dialogTitle = "重要操作，请慎重确认！",
                confirmText = "确认离职",
                cancelText = "点错了",
                bindLayoutId = R.layout.common_dialog_layout
            )
        }
        mViewModel.authDetail.observe(this, Observer{
            // A failed fetch posts null, which leaves the views as they were.
            it ?: return@Observer
            findViewById<TextView>(R.id.tvAuthCompanyName).text = it.company?.companyName
            findViewById<ImageView>(R.id.ivBusinessLicense).url(it.companyBoss?.businessImg)
            // Each emission sets a new listener that replaces the previous one and captures this
            // emission's image URL.
            findViewById<ImageView>(R.id.ivBusinessLicense).clickWithTrigger() { iv ->
                iv.browseBigImage(it.companyBoss?.businessImg)
            }
        })
        // flag 3 marks the boss as having left the company
        mViewModel.quitResult.observe(this, Observer{ if (it) { UserManager.setBossCompanyFlag(3); JRouter.intentAfterSplash()}})
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_boss_authed
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }


}
