/*
 * Lets the user create or edit one project-experience entry: project name, role, start and end
 * year-month, description and performance. All values live in EditProjectViewModel.
 * initDataByEditMode fills them from a GeekProject passed in the intent. Row clicks open a text
 * editor or a year-month picker, and onActivityResult or the picker callback writes the chosen
 * value back, then calls showData to redraw every row. confirm checks the required fields before
 * asking the view model to save. The commonResult and deleteResult observers post the
 * user-info-changed event and close the screen after success.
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
import com.pribevia.android.common.kotlin.ktx.getYearMonth
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.module.edit.EditNameActivity
import com.pribevia.android.module.edit.EditTextActivity
import com.pribevia.android.module.edit.EditType
import com.pribevia.android.module.entity.GeekProject
import com.pribevia.android.module.user.bean.UserManager
import com.pribevia.android.views.dialog.PickOption
import com.pribevia.android.views.dialog.SalaryScrollPickView
import com.pribevia.android.views.dialog.ScrollPickView
import com.pribevia.lbase.widget.T
import java.util.Calendar

class GeekEditProjectActivity : MaskActivity() {

    /**
     * Picker positions are indexes into the lists built in showProjectTimeDialog. They start at 0,
     * the current year and "01", and are not set from a loaded project, so editing an existing
     * entry still opens the picker there.
     */
    private var defaultEndMonthIndex = 0
    private var defaultEndYearIndex = 0
    private var defaultStartMonthIndex = 0
    private var defaultStartYearIndex = 0

    /**
     * Fetched lazily on first use, which happens inside initActivity; ViewModelProvider(this)
     * scopes it to this activity.
     */
    val mViewModel by lazy {
        ViewModelProvider(this).get(EditProjectViewModel::class.java)
    }

    companion object {
        /**
         * A null project opens an empty form. The extra keys must match the ones
         * initDataByEditMode reads back.
         */
        fun intent(
            activity: Activity,
            project: GeekProject? = null,
            canDelete: Boolean = false
        ) {
            val intent = Intent()
            intent.putExtra("com.pribevia.android.DATA_OBJECT", project)
            intent.putExtra("com.pribevia.android.DATA_BOOLEAN", canDelete)
            intent.setClass(activity, GeekEditProjectActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getLayout() = R.layout.activity_geek_edit_project

    override fun getToolbarLayout() = R.layout.layout_back_title

    override fun initActivity(savedInstanceState: Bundle?) {

        // Runs before the listeners are attached; it fills the view model from the intent, and its
        // showData call draws any loaded values.
        initDataByEditMode()

        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.project_experience)
        findViewById<TextView>(R.id.tv_next).gone()

        findViewById<SuperTextView>(R.id.btSave).clickWithTrigger {
            confirm()
        }

        findViewById<SuperTextView>(R.id.btDelete).clickWithTrigger {
            delete()
        }

        // onActivityResult picks which field to update by matching the request code against
        // EditType.GEEK_PROJECT_NAME.code, so each row must pass its own EditType.
        findViewById<LinearLayout>(R.id.llProjectName).clickWithTrigger {
            // 选择项目名称
            EditNameActivity.intent(this, mViewModel.projectName ?: "",
                EditType.GEEK_PROJECT_NAME, 20)
        }

        findViewById<LinearLayout>(R.id.llRole).clickWithTrigger {
            // 选择项目角色
            EditNameActivity.intent(this, mViewModel.role ?: "", EditType.GEEK_PROJECT_ROLE, 20)
        }

        // Both time rows share one picker method; the flag decides which pair of view-model fields
        // and remembered indexes it touches.
        findViewById<LinearLayout>(R.id.llStartTime).clickWithTrigger {
            // 开始时间
            showProjectTimeDialog(true)
        }
        findViewById<LinearLayout>(R.id.llEndTime).clickWithTrigger {
            // 结束时间
            showProjectTimeDialog(false)
        }

        findViewById<LinearLayout>(R.id.llProjectDesc).clickWithTrigger {
            // 选择项目描述
            EditTextActivity.intent(this, mViewModel.projectDes
                ?: "", EditType.GEEK_PROJECT_DESC, 500)
        }
        findViewById<LinearLayout>(R.id.llProjectPerformance).clickWithTrigger {
            // 选择项目业绩
            EditTextActivity.intent(this, mViewModel.score ?: "", EditType.GEEK_PROJECT_SCORE, 500)
        }

        // A successful save closes the loading dialog from confirm, tells listeners on the
        // user-info event to refresh, and closes the screen; a failed one only closes the dialog.
        mViewModel.commonResult.observe(this, Observer {
            dismissLoadingDialog()
            if (!it.isSuccess) return@Observer
            LiveEventBus.get<Any>("com.pribevia.android.user_info_changed_event").post(UserManager.getUserRole())
            finish()
        })

        // A false result does nothing. On success, finish is posted through the delete button's
        // handler 200 ms later, after the toast and the event.
        mViewModel.deleteResult.observe(this) {
            if (it) {
                T.ss("删除成功")
                LiveEventBus.get<Any>("com.pribevia.android.user_info_changed_event").post(UserManager.getUserRole())
                findViewById<SuperTextView>(R.id.btDelete).postDelayed({ finish() }, 200)
            }
        }
    }

    private fun initDataByEditMode() {
        // The safe cast gives null when the extra is missing or is not a GeekProject, and that
        // case is treated as a new entry with the delete button hidden.
        val geekProject: GeekProject? = intent?.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as? GeekProject
        if (geekProject != null) {
            findViewById<SuperTextView>(R.id.btDelete).visible()
            mViewModel.geekProjectId = geekProject.id
            mViewModel.projectName = geekProject.projectName

            // Year and month are copied only when getYearMonth yields at least two elements.
            // Otherwise the fields stay null, the row shows blank, and confirm asks for a time. If
            // the elements are 2020 and 3, the fields become "2020" and "3", with no zero padding,
            // unlike picker months.
            val startTime = geekProject.startTime?.getYearMonth() ?: emptyList()
            if (startTime.size >= 2) {
                mViewModel.startTimeYear = startTime[0].toString()
                mViewModel.startTimeMonth = startTime[1].toString()
            }

            val endTime = geekProject.endTime?.getYearMonth() ?: emptyList()
            if (endTime.size >= 2) {
                mViewModel.endTimeYear = endTime[0].toString()
                mViewModel.endTimeMonth = endTime[1].toString()
            }
            mViewModel.role = geekProject.role
            mViewModel.projectDes = geekProject.projectDes
            mViewModel.score = geekProject.score

            showData()
        } else {
            findViewById<SuperTextView>(R.id.btDelete).gone()
        }
    }

    /**
     * Nothing is fetched here; every value comes from the intent, the editors or the picker.
     */
    override fun requestData() {
    }

    override fun requestDone() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor leaves the field as it was. A null data intent is skipped by the let.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Every branch reads the same result key, including the two multi-line text
                // editors.
                EditType.GEEK_PROJECT_NAME.code -> data?.let {
                    mViewModel.projectName = it.getStringExtra("edit_name_result_key")
                    showData()
                }
                EditType.GEEK_PROJECT_ROLE.code -> data?.let {
                    mViewModel.role = it.getStringExtra("edit_name_result_key")
                    showData()
                }
                EditType.GEEK_PROJECT_DESC.code -> data?.let {
                    mViewModel.projectDes = it.getStringExtra("edit_name_result_key")
                    showData()
                }
                EditType.GEEK_PROJECT_SCORE.code -> data?.let {
                    mViewModel.score = it.getStringExtra("edit_name_result_key")
                    showData()
                }
            }
        }
    }

    private fun showData() {
        findViewById<TextView>(R.id.tvProjectNameContent).text = mViewModel.projectName
        // Only the year decides whether the row is blank; when it is set, the row shows year and
        // month joined by a dash, e.g. "2021-05".
        findViewById<TextView>(R.id.tvStartTimeContent).text =
            if (mViewModel.startTimeYear.isNullOrEmpty()) "" else (mViewModel.startTimeYear + "-" + mViewModel.startTimeMonth)
        findViewById<TextView>(R.id.tvEndTimeContent).text =
            if (mViewModel.endTimeYear.isNullOrEmpty()) "" else (mViewModel.endTimeYear + "-" + mViewModel.endTimeMonth)
        findViewById<TextView>(R.id.tvRoleContent).text = mViewModel.role
        findViewById<TextView>(R.id.tvProjectDescContent).text = mViewModel.projectDes
        findViewById<TextView>(R.id.tvProjectPerformanceContent).text = mViewModel.score
    }

    /**
     * Checks run in a fixed order and stop at the first empty field, so one toast names one
     * missing item. Months are not checked, because the loader and the picker set them together
     * with the year.
     */
    private fun confirm() {
        if (mViewModel.projectName.isNullOrEmpty()) {
            ToastUtils.showShort("请填写项目名称")
            return
        }
        if (mViewModel.role.isNullOrEmpty()) {
            ToastUtils.showShort("请填写担任的角色")
            return
        }
        if (mViewModel.startTimeYear.isNullOrEmpty()) {
            ToastUtils.showShort("请填写项目经历开始时间")
            return
        }
        if (mViewModel.endTimeYear.isNullOrEmpty()) {
            ToastUtils.showShort("请填写项目经历结束时间")
            return
        }
        if (mViewModel.projectDes.isNullOrEmpty()) {
            ToastUtils.showShort("请填写项目描述")
            return
        }
        if (mViewModel.score.isNullOrEmpty()) {
            ToastUtils.showShort("请填写项目业绩")
            return
        }
        // The loading dialog opened here is closed by the commonResult observer, for success and
        // failure alike.
        showLoadingDialog("正在保存...")
        mViewModel.geekEditGeekProject()
    }

    /**
     * 选择项目开始或结束的年月
     */
    private fun showProjectTimeDialog(isStartTime: Boolean) {
        val nowYear = TimeUtils.getValueByCalendarField(Calendar.YEAR)
        // Builds a list of years from a century back up to the current year, reversed so the
        // newest year comes first in the picker.
        val years = SalaryScrollPickView.getMonthNumberList(nowYear - 100, nowYear).reversed()
        // Pads single-digit months, so index 0 gives "01" and index 8 gives "09". Two-digit months
        // pass through unchanged.
        val months = SalaryScrollPickView.getMonthNumberList(1, 12).map {
            if (it.length == 1) "0${it}" else it
        }

        // A new popup is built on each call, so the year list is always based on the current date
        // and the remembered indexes pick the starting position.
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false)
            .asCustom(
                ScrollPickView(
                    this, getString(R.string.project_time),
                    PickOption(if (isStartTime) defaultStartYearIndex else defaultEndYearIndex, years),
                    PickOption(if (isStartTime) defaultStartMonthIndex else defaultEndMonthIndex, months),
                    null
                ) { yearIndex, monthIndex, _ ->
                    if (isStartTime) {
                        // Storing the indexes makes the next opening of the same picker start at
                        // the last choice. Start and end keep separate indexes, so choosing one
                        // does not move the other. Example: picking index 2 and 4 for the start
                        // sets startTimeMonth to "05".
                        defaultStartYearIndex = yearIndex
                        defaultStartMonthIndex = monthIndex
                        mViewModel.startTimeYear = years[yearIndex]
                        mViewModel.startTimeMonth = months[monthIndex]
                    } else {
                        defaultEndYearIndex = yearIndex
                        defaultEndMonthIndex = monthIndex
                        mViewModel.endTimeYear = years[yearIndex]
                        mViewModel.endTimeMonth = months[monthIndex]
                    }
                    // Redraws both time rows immediately. Nothing here compares the end with the
                    // start.
                    showData()
                })
            .show()
    }

    private fun delete() {
        // Touching outside does not dismiss this dialog. Only the confirm button calls
        // mViewModel.delete, the cancel callback is empty, and the outcome arrives through the
        // deleteResult observer.
        XPopup.Builder(this).dismissOnTouchOutside(false).moveUpToKeyboard(false).enableDrag(false).asConfirm(getString(
            R.string.warm_tips
        ), getString(
            R.string.delete_experience_hint
        ), "取消", "确认", {
            mViewModel.delete()
        }, {
        }, false).show()
    }

}
