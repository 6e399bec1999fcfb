/*
 * Loads the current boss profile into a view model, lets the user edit avatar, name, gender, birth
 * year and month, WeChat and email, and then saves it. initActivity wires the views, requests the
 * profile and observes two results: commonResult fills the view model fields, and editResult ends
 * the save. Each edit path writes into the view model first and then calls showData, which redraws
 * every field from it. These paths are the pickers, image selection and the results returned from
 * EditNameActivity. submit checks the required fields before it calls editBasicInfo.
 */
package com.pribevia.android.module.employer.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import coil.load
import coil.transform.CircleCropTransformation

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.lxj.xpopup.XPopup
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.photo.ISelectFeature
import com.pribevia.android.common.kotlin.photo.ImageBean
import com.pribevia.android.module.edit.EditNameActivity
import com.pribevia.android.module.edit.EditType
import com.pribevia.android.views.dialog.PickOption
import com.pribevia.android.views.dialog.SalaryScrollPickView
import com.pribevia.android.views.dialog.ScrollPickView

import java.util.Calendar

/**
 * 编辑老板信息
 */
class BossEditInfoActivity : MaskActivity(), ISelectFeature {

    /**
     * Activity-scoped view model whose fields are the working copy of the profile that showData
     * renders and submit validates.
     */
    val mViewModel by lazy {
        ViewModelProvider(this).get(BossEditInfoViewModel::class.java)
    }

    override fun getLayout(): Int {
        return R.layout.activity_boss_edit_info
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        showLoading()
        initView()
        // The request starts before the observers attach. LiveData still delivers the latest value
        // once the observer becomes active.
        mViewModel.getUserInfo()
        mViewModel.commonResult.observe(this, Observer {
            if (it.isSuccess) {
                val result = it.data
                // Data of any other type leaves the fields untouched, but the content is still
                // shown.
                if (result is BossBaseInfo) {
                    // A null name, WeChat or email becomes an empty string. Avatar, gender and
                    // birth values are kept exactly as returned.
                    mViewModel.userName = result.userName ?: ""
                    mViewModel.avatar = result.avatar
                    mViewModel.gender = result.gender
                    mViewModel.birthYear = result.birthYear
                    mViewModel.birthMonth = result.birthMonth
                    mViewModel.weChat = result.weixin ?: ""
                    mViewModel.email = result.email ?: ""
                    showData()
                }
                showContent()
            } else {
                showBizError()
            }
        })

        mViewModel.editResult.observe(this, Observer {
            dismissLoadingDialog()
            if (it) {
                ToastUtils.showShort("修改个人信息成功！")
                finish()
            } else {
                ToastUtils.showShort("修改个人信息失败！")
            }
        })
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.personal_info)
        findViewById<TextView>(R.id.tvAvatarHint).gone()
        val layoutAvatar: View = findViewById(R.id.selectAvatar)
        findViewById<TextView>(R.id.tvAvatar).text = getString(R.string.real_avatar)
        findViewById<TextView>(R.id.tvAvatarHint).text = getString(R.string.geek_real_avatar_hint)
        // The chosen image comes back through onSelectImageResult. handleSelectedResult in
        // onActivityResult routes it there.
        layoutAvatar.clickWithTrigger {
            openSelectDialog(false)
        }

        findViewById<LinearLayout>(R.id.vEditName).clickWithTrigger {
            // The edited text returns in onActivityResult, matched by the EditType request code.
            EditNameActivity.intent(
                this@BossEditInfoActivity,
                mViewModel.userName ?: "",
                EditType.USER_NAME, 6
            )
        }
        findViewById<LinearLayout>(R.id.vEditGender).clickWithTrigger {
            showGenderDialog()
        }
        findViewById<LinearLayout>(R.id.vEditBirthday).clickWithTrigger {
            showBirthdayDialog()
        }
        findViewById<LinearLayout>(R.id.vEditWeChat).clickWithTrigger {
            EditNameActivity.intent(
                this@BossEditInfoActivity,
                mViewModel.weChat ?: "",
                EditType.WE_CHAT, 12
            )
        }
        findViewById<LinearLayout>(R.id.vEditEmail).clickWithTrigger {
            EditNameActivity.intent(
                this@BossEditInfoActivity,
                mViewModel.email ?: "",
                EditType.EMAIL, 20
            )
        }
        findViewById<SuperTextView>(R.id.btSave).clickWithTrigger {
            submit()
        }
    }

    /**
     * Remembers the last picked gender row so the dialog reopens on it. It starts at 0 whatever
     * gender was loaded.
     */
    private var defaultGenderIndex = 0
    /**
     * Only replaces the avatar URL used for display and saving. Nothing is uploaded here.
     */
    override fun onSelectImageResult(selectBean: ImageBean) {
        mViewModel.avatar = selectBean.largeUrl
        showData()
    }

    override val activityContext: AppCompatActivity
        get() = this

    /**
     * The gender dialog offers two rows.
     */
    private fun showGenderDialog() {
        val dataList = mutableListOf("男", "女")
        val defaultPickOption = PickOption(defaultGenderIndex, dataList)
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false)
            .asCustom(
                ScrollPickView(this, getString(R.string.gender),
                    defaultPickOption,
                    null,
                    null,
                    onPickViewSelect = { genderIndex, _, _ ->
                        defaultGenderIndex = genderIndex
                        mViewModel.gender = genderIndex + 1
                        showData()
                    })
            ).show()
    }

    /**
     * Picker positions are kept between openings of the birthday dialog. Like the gender index,
     * they ignore the loaded birth values.
     */
    private var defaultBirthYearIndex = 0
    private var defaultBirthMonthIndex = 0
    private fun showBirthdayDialog() {
        val currYear: Int = TimeUtils.getValueByCalendarField(Calendar.YEAR)
        // The year range spans currYear-100 to currYear, reversed from the order
        // getMonthNumberList returns.
        val dataListYear: List<String> =
            SalaryScrollPickView.getMonthNumberList(currYear - 100, currYear).reversed()
        // Single-digit months are zero-padded, so "3" becomes "03" while "11" stays unchanged.
        val dataListMonth: List<String> = SalaryScrollPickView.getMonthNumberList(1, 12).map {
            if (it.length == 1) {
                "0$it"
            } else {
                it
            }
        }

        val defaultPickOption = PickOption(defaultBirthYearIndex, dataListYear)
        val defaultPickOptionMonth = PickOption(defaultBirthMonthIndex, dataListMonth)
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false)
            .asCustom(
                ScrollPickView(this, getString(R.string.birthday_1),
                    defaultPickOption,
                    defaultPickOptionMonth,
                    null,
                    onPickViewSelect = { yearIndex, monthIndex, _ ->
                        defaultBirthYearIndex = yearIndex
                        defaultBirthMonthIndex = monthIndex
                        mViewModel.birthYear = dataListYear[yearIndex]
                        mViewModel.birthMonth = dataListMonth[monthIndex]
                        showData()
                    })
            ).show()
    }

    private fun showData() {
        // An empty avatar skips loading, so the image view keeps whatever it showed before.
        if (!mViewModel.avatar.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.ivAvatar).load(mViewModel.avatar) {
                transformations(CircleCropTransformation())
            }
        }
        findViewById<TextView>(R.id.tvUserName).text = mViewModel.userName
        // Any gender code other than 1 or 2, including null, shows a blank.
        findViewById<TextView>(R.id.tvEditGender).text = when (mViewModel.gender) {
            1 -> "男"
            2 -> "女"
            else -> {
                ""
            }
        }
        // The birthday is shown only when both parts exist, as year-month, for example "1990" and
        // "03" give "1990-03".
        if (!mViewModel.birthYear.isNullOrEmpty() && !mViewModel.birthMonth.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvBirthday).text =
                "${mViewModel.birthYear}-${mViewModel.birthMonth}"
        } else {
            findViewById<TextView>(R.id.tvBirthday).text = ""
        }
        findViewById<TextView>(R.id.tvWeChat).text = mViewModel.weChat
        findViewById<TextView>(R.id.tvEmail).text = mViewModel.email
    }


    private fun submit() {
        // The checks run in this order, and only the first missing field produces a toast before
        // returning.
        when {
            mViewModel.avatar.isNullOrEmpty() -> {
                ToastUtils.showShort("请选择头像")
                return
            }
            mViewModel.userName.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写姓名")
                return
            }
            mViewModel.birthYear.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写出生年月")
                return
            }
            mViewModel.weChat.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写微信号，当你主动交换或同意后才会展示给对方")
                return
            }
            mViewModel.email.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写邮箱")
                return
            }
        }
        // The editResult observer dismisses this dialog and finishes the screen on success.
        showLoadingDialog("正在保存...")
        mViewModel.editBasicInfo()
    }

    /**
     * Left empty, because loading is driven from initActivity and the observers.
     */
    override fun requestData() {
    }

    override fun requestDone() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Every result goes through handleSelectedResult first, so image selection results reach
        // onSelectImageResult before the edit request codes are checked.
        handleSelectedResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                EditType.USER_NAME.code -> {
                    if (intent != null) {
                        // getStringExtra can return null, which is stored as is. A null name then
                        // fails the name check in submit.
                        mViewModel.userName = intent.getStringExtra("edit_name_result_key")
                        showData()
                    }
                }
                EditType.WE_CHAT.code -> {
                    if (intent != null) {
                        mViewModel.weChat = intent.getStringExtra("edit_name_result_key")
                        showData()
                    }
                }
                EditType.EMAIL.code -> {
                    if (intent != null) {
                        mViewModel.email = intent.getStringExtra("edit_name_result_key")
                        showData()
                    }
                }
            }
        }
    }
}
