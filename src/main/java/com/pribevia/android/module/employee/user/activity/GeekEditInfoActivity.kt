/*
 * Shows and edits the user's profile: avatar, name, gender, birth year and month, year and month
 * they started work, highest education, WeChat and email. The view model holds every field. The
 * loaded profile, the pickers, the text-edit screens and the image picker each write a view-model
 * property and then call showData, which redraws every field from the view model. initActivity
 * sets up loading, the click handlers and the save observer in that order. Saving runs submit's
 * checks, shows a loading dialog and calls editGeekBasicInfo; commonResult closes the screen when
 * the save succeeds.
 */
package com.pribevia.android.module.employee.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import coil.load
import coil.transform.CircleCropTransformation
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.photo.ISelectFeature
import com.pribevia.android.common.kotlin.photo.ImageBean
import com.pribevia.android.module.edit.EditNameActivity
import com.pribevia.android.module.edit.EditType
import com.pribevia.android.views.dialog.PickOption
import com.pribevia.android.views.dialog.SalaryScrollPickView
import com.pribevia.android.views.dialog.ScrollPickView
import kotlinx.android.synthetic.main.activity_geek_edit_info.*
import kotlinx.android.synthetic.main.layout_back_title.*
import java.util.Calendar

class GeekEditInfoActivity : MaskActivity(), ISelectFeature {

    /**
     * Created lazily on first access. Because ViewModelProvider is given this activity, the same
     * instance is returned for the activity's whole lifetime, so edited values survive
     * configuration changes.
     */
    val mViewModel by lazy { ViewModelProvider(this).get(GeekEditInfoViewModel::class.java) }

    /**
     * The default*Index fields remember the last index picked in each picker, so reopening it
     * starts at that row. They start at 0 and are not set from the loaded profile, so a picker
     * opened for the first time starts at its first row.
     */
    private var defaultGenderIndex = 0
    private var defaultBirthYearIndex = 0
    private var defaultBirthMonthIndex = 0
    private var defaultStartWorkYearIndex = 0
    private var defaultStartWorkMonthIndex = 0
    private var defaultEducationIndex = 0

    /**
     * Gives the image-selection feature this activity as its context.
     */
    override val activityContext get() = this

    override fun getLayout() = R.layout.activity_geek_edit_info

    override fun getToolbarLayout() = R.layout.layout_back_title

    override fun initActivity(savedInstanceState: Bundle?) {
        initData()
        initView()

        btSave.clickWithTrigger {
            submit()
        }

        // The loading dialog is dismissed on every result, but the screen finishes only on
        // success; on failure it stays open with the edits kept.
        mViewModel.commonResult.observe(this@GeekEditInfoActivity, Observer {
            dismissLoadingDialog()
            if (it.isSuccess) {
                ToastUtils.showShort("保存成功!")
                finish()
            }
        })
    }

    /**
     * The dictionary request comes first so educationList can be filled before the user opens the
     * education picker.
     */
    private fun initData() {
        mViewModel.commonDictList()

        mViewModel.getGeekUserInfo()
        // A null profile is ignored. Otherwise each loaded field is copied into the matching
        // view-model property; goWorkYear/goWorkMonth become workYear/workMonth, weixin becomes
        // weChat, and edu/eduDes become degree/degreeDes.
        mViewModel.geekInfo.observe(this@GeekEditInfoActivity, Observer { userInfo ->
            userInfo?.let {
                mViewModel.apply {
                    this.userName = it.userName
                    this.avatar = it.avatar
                    this.gender = it.gender
                    this.workYear = it.goWorkYear
                    this.workMonth = it.goWorkMonth
                    this.birthYear = it.birthYear
                    this.birthMonth = it.birthMonth
                    this.weChat = it.weixin
                    this.email = it.email
                    this.degree = it.edu
                    this.degreeDes = it.eduDes
                    this.graduateYear = it.graduateYear
                    this.graduateMonth = it.graduateMonth
                }
                showData()
            }
        })
    }

    private fun initView() {
        iv_back.asBackButton()
        tv_title.setText(R.string.personal_info)

        selectAvatar.clickWithTrigger {
            openSelectDialog(false)
        }
        tvAvatar.text = getString(R.string.real_avatar)
        tvAvatarHint.text = getString(R.string.geek_real_avatar_hint)

        vEditName.clickWithTrigger {
            // Passes the current name, or an empty string when unset, as the starting text. The
            // result comes back in onActivityResult under the USER_NAME code.
            EditNameActivity.intent(
                this@GeekEditInfoActivity,
                mViewModel.userName ?: "",
                EditType.USER_NAME,
                6
            )
        }

        vEditGender.clickWithTrigger {
            showGenderDialog()
        }

        vEditBirthday.clickWithTrigger {
            showBirthdayDialog()
        }

        vEditStartWorkTime.clickWithTrigger {
            showWorkTimeDialog()
        }

        vEditEdu.clickWithTrigger {
            showDegreeDialog()
        }

        vEditWeChat.clickWithTrigger {
            EditNameActivity.intent(
                this@GeekEditInfoActivity,
                mViewModel.weChat ?: "",
                EditType.WE_CHAT,
                12
            )
        }

        vEditEmail.clickWithTrigger {
            EditNameActivity.intent(
                this@GeekEditInfoActivity,
                mViewModel.email ?: "",
                EditType.EMAIL,
                20
            )
        }

    }

    /**
     * The checks run in a fixed order and the first one that fails shows its toast and stops. The
     * order is avatar, name, birth year, work year, education description, WeChat. Email is
     * optional. Months are not checked because each year/month picker sets both values together.
     */
    private fun submit() {
        if (mViewModel.avatar.isNullOrEmpty()) {
            ToastUtils.showShort("请选择头像")
            return
        }
        if (mViewModel.userName.isNullOrEmpty()) {
            ToastUtils.showShort("请填写姓名")
            return
        }
        if (mViewModel.birthYear.isNullOrEmpty()) {
            ToastUtils.showShort("请填写出生年月")
            return
        }
        if (mViewModel.workYear.isNullOrEmpty()) {
            ToastUtils.showShort("请填写参加工作时间")
            return
        }
        if (mViewModel.degreeDes.isNullOrEmpty()) {
            ToastUtils.showShort("请填写最高学历")
            return
        }
        if (mViewModel.weChat.isNullOrEmpty()) {
            ToastUtils.showShort("请填写微信号，当你主动交换或同意后才会展示给对方")
            return
        }
        showLoadingDialog("正在保存...")
        mViewModel.editGeekBasicInfo()
    }

    private fun showGenderDialog() {
        val genderList = mutableListOf("男", "女")

        val genderOption = PickOption(
            defaultGenderIndex, genderList
        )
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false)
            .asCustom(
                ScrollPickView(
                    context = this,
                    title = getString(R.string.gender),
                    option1 = genderOption
                ) { genderIndex, _, _ ->
                    defaultGenderIndex = genderIndex
                    //性别1:男 2:女
                    mViewModel.gender = genderIndex + 1
                    showData()
                }
            ).show()
    }

    private fun showBirthdayDialog() {
        val currentYear = TimeUtils.getValueByCalendarField(Calendar.YEAR)
        // The list is reversed so the newest year is at index 0. With current year Y, the first
        // rows read Y, Y-1, and so on back toward Y-100.
        val year = SalaryScrollPickView.getMonthNumberList(currentYear - 100, currentYear).reversed()
        val month = SalaryScrollPickView.getMonthNumberList(1, 12)
        val paddedMonths = mutableListOf<String>()
        // Single-digit months get a leading zero, so "7" becomes "07" and "11" stays as it is.
        // Stored months are then always two characters, as the comment below expects.
        month.forEach {
            var originMonth = it
            if (originMonth.length == 1) {
                originMonth = "0$originMonth"
            }
            paddedMonths.add(originMonth)
        }

        val yearOption = PickOption(
            defaultBirthYearIndex, year
        )
        val monthOption = PickOption(
            defaultBirthMonthIndex, paddedMonths
        )
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false)
            .asCustom(
                ScrollPickView(
                    context = this,
                    title = getString(R.string.birthday_1),
                    option1 = yearOption,
                    option2 = monthOption
                ) { yearIndex, monthIndex, _ ->
                    defaultBirthYearIndex = yearIndex
                    defaultBirthMonthIndex = monthIndex
                    //4位年 2位月份
                    mViewModel.birthYear = year[yearIndex]
                    mViewModel.birthMonth = paddedMonths[monthIndex]
                    showData()
                }
            ).show()
    }

    private fun showWorkTimeDialog() {
        val currentYear = TimeUtils.getValueByCalendarField(Calendar.YEAR)
        // Builds the same year and padded-month lists as the birthday picker, but keeps its own
        // remembered indices and writes workYear/workMonth instead.
        val year = SalaryScrollPickView.getMonthNumberList(currentYear - 100, currentYear).reversed()
        val month = SalaryScrollPickView.getMonthNumberList(1, 12)
        val paddedMonths = mutableListOf<String>()
        month.forEach {
            var originMonth = it
            if (originMonth.length == 1) {
                originMonth = "0$originMonth"
            }
            paddedMonths.add(originMonth)
        }

        val yearOption = PickOption(
            defaultStartWorkYearIndex, year
        )
        val monthOption = PickOption(
            defaultStartWorkMonthIndex, paddedMonths
        )
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false)
            .asCustom(
                ScrollPickView(
                    context = this,
                    title = getString(R.string.go_wrok_time),
                    option1 = yearOption,
                    option2 = monthOption
                ) { yearIndex, monthIndex, _ ->
                    defaultStartWorkYearIndex = yearIndex
                    defaultStartWorkMonthIndex = monthIndex
                    //4位年 2位月份
                    mViewModel.workYear = year[yearIndex]
                    mViewModel.workMonth = paddedMonths[monthIndex]
                    showData()
                }
            ).show()
    }

    private fun showDegreeDialog() {
        // When the dictionary is not loaded yet, this only asks for it again and opens no picker.
        // The user has to tap again once the list has arrived.
        if (mViewModel.educationList.isEmpty()) {
            mViewModel.commonDictList()
        } else {
            val names = mViewModel.educationList.map { it.name }
            // The starting row is found from the saved description, not from the remembered index,
            // so a degree loaded from the profile is highlighted when the picker opens.
            defaultEducationIndex = names.indexOf(mViewModel.degreeDes)
            val education = PickOption(
                defaultEducationIndex, names
            )
            XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .moveUpToKeyboard(false)
                .enableDrag(false)
                .isDestroyOnDismiss(false)
                .asCustom(
                    ScrollPickView(
                        context = this,
                        title = getString(R.string.education),
                        option1 = education
                    ) { educationIndex, _, _ ->
                        defaultEducationIndex = educationIndex
                        val dict = mViewModel.educationList[educationIndex]
                        // Both the code and the display name are stored. submit checks only the
                        // name, and showData shows only the name.
                        mViewModel.degree = dict.code
                        mViewModel.degreeDes = dict.name
                        showData()
                    }
                ).show()
        }
    }

    private fun showData() {
        // Loading is skipped when no avatar is set, so the view keeps whatever image it already
        // has instead of being cleared.
        if (!mViewModel.avatar.isNullOrEmpty()) {
            ivAvatar.load(mViewModel.avatar) {
                transformations(CircleCropTransformation())
            }
        }
        tvUserName.text = mViewModel.userName
        // Any value other than 1 or 2, such as an unset gender, shows as blank.
        tvEditGender.text = when (mViewModel.gender) {
            1 -> "男"
            2 -> "女"
            else -> ""
        }
        // The year and month are joined only when both are present. For example, year Y with month
        // "03" shows as "Y-03"; if either part is missing the text is blank.
        if (mViewModel.birthYear.isNullOrEmpty() || mViewModel.birthMonth.isNullOrEmpty()) {
            tvBirthday.text = ""
        } else {
            tvBirthday.text = "${mViewModel.birthYear}-${mViewModel.birthMonth}"
        }
        if (mViewModel.workYear.isNullOrEmpty() || mViewModel.workMonth.isNullOrEmpty()) {
            tvEditStartWorkTime.text = ""
        } else {
            tvEditStartWorkTime.text = "${mViewModel.workYear}-${mViewModel.workMonth}"
        }
        tvEditEdu.text = mViewModel.degreeDes
        tvWeChat.text = mViewModel.weChat
        tvEmail.text = mViewModel.email

    }

    /**
     * Left empty; loading starts in initData instead.
     */
    override fun requestData() {
    }

    override fun requestDone() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the image-selection handler first, so avatar picks are processed
        // there before the text-edit codes below are checked.
        handleSelectedResult(requestCode, resultCode, data)
        // Cancelled results are ignored. Each request code is compared with the EditType code
        // given to EditNameActivity.intent, and the new text is read from the
        // "edit_name_result_key" extra.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EditType.USER_NAME.code) {
                data?.let {
                    mViewModel.userName = it.getStringExtra("edit_name_result_key")
                    showData()
                }
            } else if (requestCode == EditType.WE_CHAT.code) {
                data?.let {
                    mViewModel.weChat = it.getStringExtra("edit_name_result_key")
                    showData()
                }
            } else if (requestCode == EditType.EMAIL.code) {
                data?.let {
                    mViewModel.email = it.getStringExtra("edit_name_result_key")
                    showData()
                }
            }
        }
    }

    override fun onSelectImageResult(selectBean: ImageBean) {
        // The large image URL becomes the avatar, which is the value submit requires and showData
        // loads as a circle.
        mViewModel.avatar = selectBean.largeUrl
        showData()
    }
}
