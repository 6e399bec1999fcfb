/*
 * Lets the user create or edit one education entry, keeping its school, degree, major, years and
 * description in an EditEduViewModel that survives the screen. Values arrive from the launching
 * intent, from child edit or search screens through onActivityResult, or from scroll pickers, and
 * every change is re-rendered by showData. Saving runs confirm's checks and then the view model's
 * save call. Success on either commonResult or deleteResult broadcasts a user-info-changed event
 * and closes the screen.
 */
package com.pribevia.android.module.employee.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.module.edit.EditNameActivity
import com.pribevia.android.module.edit.EditTextActivity
import com.pribevia.android.module.edit.EditType
import com.pribevia.android.module.edit.SEARCH_REQUEST_CODE
import com.pribevia.android.module.edit.SearchType
import com.pribevia.android.module.edit.SimpleSearchActivity
import com.pribevia.android.module.entity.GeekEdu
import com.pribevia.android.module.entity.Major
import com.pribevia.android.module.user.bean.UserManager
import com.pribevia.android.views.dialog.PickOption
import com.pribevia.android.views.dialog.SalaryScrollPickView
import com.pribevia.android.views.dialog.ScrollPickView
import com.pribevia.lbase.widget.T
import java.util.Calendar

/**
 * The view model is the only holder of the form values, and showData only reads from it, so any
 * new field must be written there before showData is called.
 */
class GeekEditEducationActivity : MaskActivity() {

    override fun getLayout() = R.layout.activity_geek_edit_education

    override fun getToolbarLayout() = R.layout.layout_back_title

    val mViewModel: EditEduViewModel by lazy {
        ViewModelProvider(this).get(EditEduViewModel::class.java)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // Starts the dictionary load early so educationList is likely filled before the user opens
        // the degree picker.
        mViewModel.commonDictList()
        // Must run before the listeners below; in create mode it skips showData, so the major row
        // keeps its layout default until the first value is picked.
        initDataByEditMode()

        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.edu_experience)
        findViewById<TextView>(R.id.tv_next).gone()
        findViewById<SuperTextView>(R.id.btSave).clickWithTrigger {
            confirm()
        }
        findViewById<SuperTextView>(R.id.btDelete).clickWithTrigger {
            delete()
        }
        findViewById<LinearLayout>(R.id.llSchoolName).clickWithTrigger {
            // Opens the name editor prefilled with the current school name, or an empty string
            // when none is set.
            EditNameActivity.intent(this, mViewModel.schoolName ?: "", EditType.GEEK_SCHOOL_NAME, 20)
        }
        findViewById<LinearLayout>(R.id.llEducation).clickWithTrigger {
            showDegreeDialog()
        }
        findViewById<LinearLayout>(R.id.llMajor).clickWithTrigger {
            SimpleSearchActivity.intent(this, SearchType.MAJOR)
        }
        findViewById<LinearLayout>(R.id.llTime).clickWithTrigger {
            showYearDialog()
        }
        findViewById<LinearLayout>(R.id.llEduDesc).clickWithTrigger {
            EditTextActivity.intent(this, mViewModel.eduDes ?: "", EditType.GEEK_EDU_DESC, 1600)
        }

        // The loading dialog is dismissed on every result, but on failure the screen stays open so
        // the user can retry; on success it notifies listeners with the current user role and
        // closes.
        mViewModel.commonResult.observe(this, Observer {
            dismissLoadingDialog()
            if (!it.isSuccess) return@Observer
            LiveEventBus.get<Any>("com.pribevia.android.user_info_changed_event").post(UserManager.getUserRole())
            finish()
        })

        // Only a true result reacts; on false nothing happens and the screen stays as it is. The
        // close is posted 200 ms later on the delete button's handler, after the success toast is
        // shown.
        mViewModel.deleteResult.observe(this, Observer {
            if (it) {
                T.ss("删除成功")
                LiveEventBus.get<Any>("com.pribevia.android.user_info_changed_event").post(UserManager.getUserRole())
                findViewById<SuperTextView>(R.id.btDelete).postDelayed(
                    {
                        finish()
                    },
                    200
                )
            }
        })
    }

    /**
     * Returns false only when the degree description is exactly one of the three listed school
     * levels. A null or empty degree counts as needing a major.
     */
    private fun needMajor() : Boolean {
        return !(mViewModel.degreeDes == "小学" || mViewModel.degreeDes == "初中" || mViewModel.degreeDes == "高中")
    }

    private fun initDataByEditMode() {
        // A missing extra or any non-GeekEdu object falls through to create mode.
        var data = intent.getSerializableExtra("com.pribevia.android.DATA_OBJECT")
        val canDelete = intent.getBooleanExtra("com.pribevia.android.DATA_BOOLEAN", false)
        // The caller's flag sets delete visibility, but it is overridden to gone in create mode,
        // so delete appears only when an existing entry was passed.
        findViewById<SuperTextView>(R.id.btDelete).visible(canDelete)
        if (data is GeekEdu) {
            data?.let {
                // The entry id is set only here, so in create mode geekEduId keeps whatever the
                // view model starts with.
                mViewModel.geekEduId = it.id
                mViewModel.schoolName = it.schoolName
                mViewModel.startTimeYear = it.startTime
                mViewModel.endTimeYear = it.endTime
                mViewModel.majorDes = it.majorDes
                mViewModel.degree = it.degree
                mViewModel.degreeDes = it.degreeDes
                mViewModel.eduDes = it.eduDes
            }
            showData()
        } else {
            findViewById<SuperTextView>(R.id.btDelete).gone()
        }
    }

    override fun requestData() {
    }

    override fun requestDone() {
    }

    /**
     * Each branch updates one view-model field and then re-renders; results that are not
     * RESULT_OK, or that carry no data, leave the form unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EditType.GEEK_SCHOOL_NAME.code) {
                if (data != null) {
                    // The name editor and the description editor both return their text under the
                    // same extra key; they are told apart only by request code.
                    mViewModel.schoolName = data.getStringExtra("edit_name_result_key")
                    showData()
                }
            } else if (requestCode == SEARCH_REQUEST_CODE) {
                // major picked in SimpleSearchActivity
                if (data != null) {
                    val major = data.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as Major
                    mViewModel.majorDes = major.majorName
                    showData()
                }
            } else if (requestCode == EditType.GEEK_EDU_DESC.code) {
                if (data != null) {
                    mViewModel.eduDes = data.getStringExtra("edit_name_result_key")
                    showData()
                }
            }
        }
    }

    private fun showData() {
        findViewById<TextView>(R.id.tvSchoolNameContent).text = mViewModel.schoolName
        findViewById<TextView>(R.id.tvEducationNameContent).text = mViewModel.degreeDes
        findViewById<TextView>(R.id.tvMajorContent).text = mViewModel.majorDes
        // Re-evaluated on every render, so picking one of the three school levels hides the major
        // row. Any major chosen earlier stays in the view model but is no longer required by
        // confirm.
        findViewById<LinearLayout>(R.id.llMajor).visible(needMajor())
        // Shows "start-end" once a start year is set, for example 2015 and 2019 give "2015-2019";
        // with no start year the row stays blank.
        findViewById<TextView>(R.id.tvTimeContent).text = if (mViewModel.startTimeYear.isNullOrEmpty()) {
            ""
        } else {
            "${mViewModel.startTimeYear}-${mViewModel.endTimeYear}"
        }
        findViewById<TextView>(R.id.tvEduDescContent).text = mViewModel.eduDes
    }

    /**
     * Checks run in display order and stop at the first missing value, showing one toast. The
     * major is checked only when needMajor is true, and only the start year is checked for the
     * time range.
     */
    private fun confirm() {
        if (mViewModel.schoolName.isNullOrEmpty()) {
            ToastUtils.showShort("请填写学校名称")
            return
        }
        if (mViewModel.degreeDes.isNullOrEmpty()) {
            ToastUtils.showShort("请填写学历")
            return
        }
        if (needMajor() && mViewModel.majorDes.isNullOrEmpty()) {
            ToastUtils.showShort("请填写专业")
            return
        }
        if (mViewModel.startTimeYear.isNullOrEmpty()) {
            ToastUtils.showShort("请填写时间段")
            return
        }

        showLoadingDialog("正在保存...")
        mViewModel.geekEditGeekEdu()
    }

    /**
     * Remembered picker positions, so reopening the year dialog restores the last choice; they
     * start at 0 even in edit mode.
     */
    private var defaultStartYearIndex = 0
    private var defaultEndYearIndex = 0
    private fun showYearDialog() {
        val currentYear = TimeUtils.getValueByCalendarField(Calendar.YEAR)
        // The list spans currentYear-100 to currentYear, in reversed order, and serves both
        // columns, so each picked index maps straight back into it.
        val yearNumberList = SalaryScrollPickView.getMonthNumberList(currentYear - 100, currentYear).reversed()

        val pickStartOption = PickOption(defaultStartYearIndex, yearNumberList)
        val endOption = PickOption(defaultEndYearIndex, yearNumberList)

        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false)
            .asCustom(
                ScrollPickView(
                    this,
                    getString(R.string.education_time),
                    pickStartOption,
                    endOption,
                    null
                ) { startIndex, endIndex, _ ->
                    defaultStartYearIndex = startIndex
                    // Start and end come from independent columns; nothing here stops an end year
                    // earlier than the start year.
                    defaultEndYearIndex = endIndex
                    mViewModel.startTimeYear = yearNumberList[startIndex]
                    mViewModel.endTimeYear = yearNumberList[endIndex]
                    showData()
                }
            )
            .show()
    }

    private fun showDegreeDialog() {
        // If the dictionary has not loaded, this only requests it again and shows nothing; the
        // user must tap again after it arrives.
        if (mViewModel.educationList.isEmpty()) {
            mViewModel.commonDictList()
            return
        }
        val data = mViewModel.educationList.map { it.name }
        // Preselects the current degree by name; when nothing matches, for example in a new entry,
        // indexOfFirst yields -1.
        defaultEducationIndex = data.indexOfFirst { it == mViewModel.degreeDes }
        val educationOption = PickOption(defaultEducationIndex, data)
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false)
            .asCustom(
                ScrollPickView(
                    this,
                    getString(R.string.education),
                    educationOption,
                    null,
                    null
                ) { pickIndex, _, _ ->
                    defaultEducationIndex = pickIndex
                    val dict = mViewModel.educationList[pickIndex]
                    // Stores both the dictionary code and its display name: the name drives
                    // display, needMajor and validation.
                    mViewModel.degree = dict.code
                    mViewModel.degreeDes = dict.name
                    showData()
                }
            )
            .show()
    }

    private fun delete() {
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .asConfirm(getString(R.string.warm_tips), getString(R.string.delete_experience_hint), "取消", "确认", {
                // Only the confirm button triggers the delete request; cancel does nothing, and
                // tapping outside is disabled.
                mViewModel.delete()
            }, {

            }, false)
            .show()
    }

    /**
     * Last picked degree position, overwritten from the current degree each time the degree dialog
     * opens.
     */
    private var defaultEducationIndex = 0

    companion object {
        /**
         * Passing a null entry opens an empty form for a new entry.
         */
        fun intent(activity: Activity, geekEdu: GeekEdu? = null, canDelete: Boolean = false) {
            val intent = Intent()
            intent.putExtra("com.pribevia.android.DATA_OBJECT", geekEdu)
            intent.putExtra("com.pribevia.android.DATA_BOOLEAN", canDelete)
            intent.setClass(activity, GeekEditEducationActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
