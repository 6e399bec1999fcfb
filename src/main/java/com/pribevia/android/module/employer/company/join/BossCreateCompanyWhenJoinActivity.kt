/*
 * Collects the fields for a new company (full name, short name, industry, staff scale and an
 * optional logo), then asks the view model to create it and moves on to the join screen with the
 * returned Company. The names and the industry are edited on separate screens started from here.
 * Their results come back through onActivityResult, keyed by EditType codes, and are stored in
 * view-model fields and copied into the matching TextViews. The scale picker loads its options on
 * first use, and the logo goes through ISelectFeature into onSelectImageResult.
 */
package com.pribevia.android.module.employer.company.join

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.lxj.xpopup.XPopup
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.enableBg
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.common.kotlin.photo.ISelectFeature
import com.pribevia.android.common.kotlin.photo.ImageBean
import com.pribevia.android.module.edit.EditType
import com.pribevia.android.module.edit.SelectIndustryActivity
import com.pribevia.android.module.employer.user.activity.BossEditCompanyFullNameActivity
import com.pribevia.android.module.employer.user.activity.BossEditCompanyShortNameActivity
import com.pribevia.android.module.employer.user.activity.BossJoinCompanyActivity
import com.pribevia.android.module.entity.Company
import com.pribevia.android.module.entity.IndustryBean
import com.pribevia.android.views.dialog.PickOption
import com.pribevia.android.views.dialog.ScrollPickView

class BossCreateCompanyWhenJoinActivity : MaskActivity(), ISelectFeature {

    /**
     * Built lazily through ViewModelProvider, so the form values live in a view model tied to this
     * activity rather than in the views.
     */
    val mViewModel: BossCreateCompanyWhenJoinViewModel by lazy {
        ViewModelProvider(this).get(BossCreateCompanyWhenJoinViewModel::class.java)
    }

    override fun getLayout(): Int = R.layout.activity_boss_create_company_when_join

    override fun getToolbarLayout(): Int = R.layout.layout_back_title

    override fun initActivity(savedInstanceState: Bundle?) {
        this.findViewById<ImageView>(R.id.iv_back).asBackButton()
        this.findViewById<TextView>(R.id.tv_title).setText(R.string.create_company)

        val tvCompanyName = findViewById<TextView>(R.id.tvCompanyName)
        // The current text is passed in as the starting value; the edited name comes back in
        // onActivityResult under EditType.COMPANY_NAME.code.
        tvCompanyName.clickWithTrigger {
            val lastText = tvCompanyName.text.toString().trim()
            BossEditCompanyFullNameActivity.intent(this, lastText, EditType.COMPANY_NAME.code)
        }

        val tvCompanyShortName = findViewById<TextView>(R.id.tvCompanyShortName)
        tvCompanyShortName.clickWithTrigger {
            val lastText = tvCompanyShortName.text.toString().trim()
            // onActivityResult handles the edited short name under
            // EditType.COMPANY_SHORT_NAME.code.
            BossEditCompanyShortNameActivity.intent(this, lastText)
        }

        val tvCompanyScale = findViewById<TextView>(R.id.tvCompanyScale)
        tvCompanyScale.clickWithTrigger {
            showWheelView()
        }

        val tvCompanyIndustry = findViewById<TextView>(R.id.tvCompanyIndustry)
        tvCompanyIndustry.clickWithTrigger {
            // The chosen industry is read back in onActivityResult under
            // EditType.COMPANY_INDUSTRY.code.
            SelectIndustryActivity.intent(this)
        }

        findViewById<FrameLayout>(R.id.flSelect).clickWithTrigger {
            // The chosen image arrives in onSelectImageResult, not here.
            openSelectDialog(false)
        }

        val btNext = findViewById<SuperTextView>(R.id.btNext)
        btNext.setText(R.string.save)
        btNext.enableBg(true)
        btNext.clickWithTrigger {
            createCompany()
        }

        // The loading dialog is dismissed on both outcomes. On success this opens the join screen
        // with the created Company and finishes, so Back does not return to this form. On failure
        // the form stays filled for another try.
        mViewModel.commonResult.observe(this) {
            dismissLoadingDialog()
            if (it.isSuccess) {
                BossJoinCompanyActivity.intent(this, it.data as Company)
                finish()
            }
        }
    }

    /**
     * Checks run in a fixed order (full name, short name, industry, scale), and the first gap
     * shows its toast and stops. The logo is not checked, so it may be sent as an empty string.
     */
    private fun createCompany() {
        if (mViewModel.companyFullName.isNullOrEmpty()) {
            ToastUtils.showShort("请填写公司全称")
            return
        }
        if (mViewModel.companyShortName.isNullOrEmpty()) {
            ToastUtils.showShort("请填写公司简称")
            return
        }
        if (mViewModel.industry == null) {
            ToastUtils.showShort("请选择公司行业")
            return
        }
        if (mViewModel.scaleString.isNullOrEmpty()) {
            ToastUtils.showShort("请选择人员规模")
            return
        }

        // The dialog stays up until commonResult delivers a value in the observer above.
        showLoadingDialog("正在新建公司...")
        mViewModel.createCompany()
    }

    private fun showWheelView() {
        // The first tap with no options only starts the fetch and shows nothing, so the user must
        // tap again once the list has loaded. If the fetch fails or returns nothing, the list
        // stays empty and every tap fetches again.
        if (mViewModel.scaleList.isEmpty()) {
            mViewModel.commonDictList()
            return
        }
        val dataList = mViewModel.scaleList
        val contentList = dataList.map { it.name }
        // scalePosition (0 at start) preselects the last choice when the picker reopens.
        val option = PickOption(mViewModel.scalePosition, contentList)
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false)
            .asCustom(
                ScrollPickView(
                    this,
                    "人员规模",
                    option,
                    null,
                    null
                ) { index, _, _ ->
                    mViewModel.scalePosition = index
                    // contentList is mapped from dataList in the same order, so one index fits
                    // both. For example, index 2 stores the third Dict's name and code.
                    mViewModel.scaleString = contentList[index]
                    mViewModel.scaleCode = dataList[index].code
                    findViewById<TextView>(R.id.tvCompanyScale).text = mViewModel.scaleString
                }
            )
            .show()
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Image-picker results are routed first; the edit results below are applied only when
        // resultCode is RESULT_OK.
        handleSelectedResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == EditType.COMPANY_NAME.code) {
                data?.let {
                    // Both name editors return their text under the same extra key, so only the
                    // request code tells them apart.
                    mViewModel.companyFullName = it.getStringExtra("edit_name_result_key")
                    this.findViewById<TextView>(R.id.tvCompanyName).text = mViewModel.companyFullName
                }
            } else if (requestCode == EditType.COMPANY_SHORT_NAME.code) {
                data?.let {
                    mViewModel.companyShortName = it.getStringExtra("edit_name_result_key")
                    this.findViewById<TextView>(R.id.tvCompanyShortName).text = mViewModel.companyShortName
                }
            } else if (requestCode == EditType.COMPANY_INDUSTRY.code) {
                data?.let {
                    // The industry comes back as a serializable IndustryBean, and its label is
                    // shown in the industry field.
                    mViewModel.industry = it.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as IndustryBean
                    val industry = mViewModel.industry
                    industry?.let {
                        this.findViewById<TextView>(R.id.tvCompanyIndustry).text = industry.label
                    }
                }
            }
        }
    }

    /**
     * 图片获取成功的回调
     */
    override fun onSelectImageResult(selectBean: ImageBean) {
        mViewModel.avatar = selectBean.largeUrl
        // The add-logo hint stays visible only while the URL is null or blank; otherwise the image
        // is shown with 5f rounded corners.
        this.findViewById<TextView>(R.id.tvAddLogo).visible(selectBean.largeUrl.isNullOrBlank())
        this.findViewById<ImageView>(R.id.ivCompanyLogo).urlRound(selectBean.largeUrl, 5f)
    }

    /**
     * Supplies this activity as the context that ISelectFeature uses.
     */
    override val activityContext: BossCreateCompanyWhenJoinActivity get() = this
}
