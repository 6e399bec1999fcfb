/*
 * Collects a boss's avatar, real name, current company and job title, keeps each value in
 * BossCompleteInfoViewModel, and submits them together. Values arrive by three routes: edit
 * screens answer through onActivityResult, the company search posts a Company on the
 * "join_company_event" bus, and the image picker ends in onSelectImageResult. The Next button
 * checks the four fields in a fixed order and only then calls bossComplete. The commonResult
 * observer dismisses the loading dialog and routes onward on success. When the user is already a
 * boss with company flag 3, getBossInfo prefills the name and avatar.
 */
package com.pribevia.android.module.employer.user.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.config.PictureConfig
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.enableBg
import com.pribevia.android.common.kotlin.ktx.urlCircle
import com.pribevia.android.common.kotlin.photo.ISelectFeature
import com.pribevia.android.common.kotlin.photo.ImageBean
import com.pribevia.android.manager.router.JRouter
import com.pribevia.android.module.edit.EditNameActivity
import com.pribevia.android.module.edit.EditType
import com.pribevia.android.module.employer.company.join.BossSearchCompanyActivity
import com.pribevia.android.module.entity.Company
import com.pribevia.android.module.user.bean.UserManager

class BossCompleteInfoActivity : MaskActivity(), ISelectFeature {

    /**
     * Lazy, so the activity-scoped ViewModel is only fetched on first use, once the activity
     * exists.
     */
    val mViewModel by lazy {
        ViewModelProvider(this).get(BossCompleteInfoViewModel::class.java)
    }

    override fun getLayout(): Int = R.layout.activity_boss_complete_info

    override fun getToolbarLayout(): Int = R.layout.layout_back_title

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).apply {
            asBackButton()
        }
        // The chosen picture comes back through onActivityResult, whose picture branch passes it
        // to handleSelectedResult.
        findViewById<ConstraintLayout>(R.id.selectAvatar).clickWithTrigger {
            openSelectDialog(false)
        }
        // Every row uses the same child ids, tvItemName and tvItemContent. Inside apply,
        // findViewById resolves on the row View, so each lookup stays inside its own row.
        findViewById<View>(R.id.vEditName).apply {
            // 姓名
            findViewById<TextView>(R.id.tvItemName).text = StringUtils.getString(R.string.name)
            findViewById<TextView>(R.id.tvItemContent).hint = StringUtils.getString(R.string.please_input_your_real_name)
            clickWithTrigger {
                // The current text is trimmed and passed on so the edit screen starts from it.
                // onActivityResult matches the answer by EditType.USER_NAME.code.
                val content = findViewById<TextView>(R.id.tvItemContent).text.toString().trim()
                EditNameActivity.intent(
                    this@BossCompleteInfoActivity, content,
                    EditType.USER_NAME, 6
                )
            }
        }

        findViewById<View>(R.id.vEditCompany).apply {
            // 个人公司
            findViewById<TextView>(R.id.tvItemName).text = StringUtils.getString(R.string.my_company)
            findViewById<TextView>(R.id.tvItemContent).hint = StringUtils.getString(R.string.please_input_your_current_company)
            clickWithTrigger {
                // onActivityResult never sets the company. It arrives only through the
                // join_company_event observer below.
                BossSearchCompanyActivity.intent(this@BossCompleteInfoActivity)
            }
        }

        findViewById<View>(R.id.vEditJobTitle).apply {
            // 职务
            findViewById<TextView>(R.id.tvItemName).text = StringUtils.getString(R.string.my_job_title)
            findViewById<TextView>(R.id.tvItemContent).hint =
                StringUtils.getString(R.string.please_input_your_job_title)
            clickWithTrigger {
                val content = findViewById<TextView>(R.id.tvItemContent).text.toString().trim()
                EditNameActivity.intent(
                    this@BossCompleteInfoActivity, content,
                    EditType.JOB_TITLE, 10
                )
            }
        }

        findViewById<SuperTextView>(R.id.btNext).apply {
            enableBg(true)
            setText(R.string.complete)
            clickWithTrigger {
                // Only the first missing field shows a toast. For example, with an avatar but no
                // name and no company, only the name message appears. The request is sent only
                // when all four checks pass.
                when {
                    mViewModel.mAvatar.isNullOrEmpty() -> ToastUtils.showShort("请选择您的头像")
                    mViewModel.mUserName.isNullOrEmpty() -> ToastUtils.showShort("请填写您的姓名")
                    // Company is an object, so it is checked for null rather than for emptiness.
                    mViewModel.company == null -> ToastUtils.showShort("请选择您当前就职的公司")
                    mViewModel.jobTitle.isNullOrEmpty() -> ToastUtils.showShort("请填写您的职务")
                    else -> {
                        showLoadingDialog("正在创建...")
                        mViewModel.bossComplete()
                    }
                }
            }
        }

        // The dialog is dismissed on either outcome. On failure the screen stays open and shows no
        // message from here.
        mViewModel.commonResult.observe(this) {
            dismissLoadingDialog()
            if (it.isSuccess) {
                JRouter.intentAfterSplash()
            }
        }

        // 公司搜索界面，更新当前就职公司
        LiveEventBus.get<Any>("join_company_event")
            .observe(this, {
                // The bus is typed Any, so any payload that is not a Company is ignored.
                if (it is Company) {
                    mViewModel.company = it
                    findViewById<View>(R.id.vEditCompany).apply {
                        findViewById<TextView>(R.id.tvItemContent).text = it.companyName
                    }
                }
            })

        // 已是 Boss 且公司状态为 3 时，拉取并回填已有的姓名和头像
        if (UserManager.isBoss() && UserManager.getBossCompanyFlag() == 3) {
            // The observer ignores the emitted value and reads mUserName and mAvatar from the view
            // model, so getBossInfo must set them before bossResult emits.
            mViewModel.getBossInfo()
            mViewModel.bossResult.observe(this) {
                findViewById<View>(R.id.vEditName).apply {
                    findViewById<TextView>(R.id.tvItemContent).text = mViewModel.mUserName
                }
                findViewById<ImageView>(R.id.ivAvatar).urlCircle(mViewModel.mAvatar)
            }
        }
    }

    /**
     * Left empty: all loading starts from initActivity.
     */
    override fun requestData() {

    }

    override fun requestDone() {

    }

    /**
     * requestCode=188 或 909 为头像选择结果，其余为姓名 EditType.USER_NAME、职务 EditType.JOB_TITLE 的编辑结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are dropped, so every field keeps its previous value.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                // 处理图片结果
                handleSelectedResult(requestCode, resultCode, data)
            } else if (requestCode == EditType.USER_NAME.code) {
                if (data != null) {
                    // getStringExtra may return null. A null name then fails the Next button's
                    // name check.
                    mViewModel.mUserName = data.getStringExtra("edit_name_result_key")
                    findViewById<View>(R.id.vEditName).apply {
                        findViewById<TextView>(R.id.tvItemContent).text = mViewModel.mUserName
                    }
                }
            } else if (requestCode == EditType.JOB_TITLE.code) {
                if (data != null) {
                    mViewModel.jobTitle = data.getStringExtra("edit_name_result_key")
                    findViewById<View>(R.id.vEditJobTitle).apply {
                        findViewById<TextView>(R.id.tvItemContent).text = mViewModel.jobTitle
                    }
                }
            }
        }
    }

    /**
     * Gives ISelectFeature the host activity that its picker methods work against.
     */
    override val activityContext: AppCompatActivity
        get() = this

    override fun onSelectImageResult(selectBean: ImageBean) {
        // The same largeUrl is used for the submit check and for the circular preview.
        mViewModel.mAvatar = selectBean.largeUrl
        findViewById<ImageView>(R.id.ivAvatar).urlCircle(selectBean.largeUrl)
    }
}
