/*
 * Edits one work-experience entry, or creates one when no entry is passed in. The form's values
 * live in EditWorkViewModel. They are filled from the optional GeekExp extra, from child editor
 * activities that report back through onActivityResult, and from two scroll-picker dialogs;
 * showData redraws the text views after each change. initActivity loads the extra first, then
 * wires the clicks and observes the view model's save and delete results. After either succeeds,
 * it posts a user-info-changed event and closes the screen. confirm checks the required fields
 * before saving, and delete asks for confirmation before calling the view model.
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
import com.pribevia.android.module.edit.SelectJobTypeActivity
import com.pribevia.android.module.entity.GeekExp
import com.pribevia.android.module.user.bean.UserManager
import com.pribevia.android.views.WorkBean
import com.pribevia.android.views.dialog.PickOption
import com.pribevia.android.views.dialog.SalaryScrollPickView
import com.pribevia.android.views.dialog.ScrollPickView
import com.pribevia.android.views.dialog.WorkTimePickView
import com.pribevia.lbase.widget.T

import java.util.Calendar

/**
 * 工作经历
 */
class GeekEditWorkExperienceActivity : MaskActivity() {

    companion object {
        /**
         * canDelete only asks for the delete button; initDataByEditMode still hides it when
         * geekExp is null, because a new entry has nothing to delete.
         */
        fun intent(activity: Activity, geekExp: GeekExp? = null, canDelete: Boolean = false) {
            val intent = Intent()
            // A null entry starts an empty form for a new one. A non-null entry must be Serializable
            // to travel as an extra.
            intent.putExtra("com.pribevia.android.DATA_OBJECT", geekExp)
            intent.putExtra("com.pribevia.android.DATA_BOOLEAN", canDelete)
            intent.setClass(activity, GeekEditWorkExperienceActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Serves as both display text and a sentinel. An entry whose endTime equals this string counts
     * as ongoing, and the same string is stored in both endTimeYear and endTimeMonth.
     * initDataByEditMode, showData and the end-time picker all compare against it.
     */
    val toNow = "至今"
    /**
     * The view model is scoped to this activity, so the form values are held there rather than in
     * views and survive a configuration change.
     */
    val mViewModel by lazy { ViewModelProvider(this).get(EditWorkViewModel::class.java) }

    //---------------------------------
    //------------------- 工作开始 年-月 默认选项
    //------------------- 工作结束 年-月 默认选项
    private var defaultStartYearIndex = 0
    private var defaultStartMonthIndex = 0
    /**
     * In the end-year list, index 0 is toNow and index 1 is the current year.
     */
    private var defaultEndYearIndex = 0
    private var defaultEndMonthIndex = 0
    //---------------------------------

    override fun getLayout(): Int = R.layout.activity_geek_edit_work_experience

    override fun getToolbarLayout(): Int = R.layout.layout_back_title

    override fun initActivity(savedInstanceState: Bundle?) {
        // Runs before the click wiring, so the loaded entry is already in the view model when any
        // editor is opened.
        initDataByEditMode()

        //toolbar
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.work_experience)
        findViewById<TextView>(R.id.tv_next).gone()

        //点击事件
        findViewById<SuperTextView>(R.id.btSave).clickWithTrigger { confirm() }
        findViewById<SuperTextView>(R.id.btDelete).clickWithTrigger { delete() }
        findViewById<LinearLayout>(R.id.llCompanyName).clickWithTrigger {
            // Sends the current name, or an empty string when there is none. The editor's reply
            // comes back in onActivityResult under EditType.COMPANY_NAME.code.
            EditNameActivity.intent(
                this,
                mViewModel.companyName ?: "",
                EditType.COMPANY_NAME,
                20
            )
        }
        findViewById<LinearLayout>(R.id.llStartTime).clickWithTrigger { showStartWorkTimeDialog() }
        findViewById<LinearLayout>(R.id.llEndTime).clickWithTrigger { showWorkEndTimeDialog() }
        // The chosen WorkBean returns in onActivityResult under EditType.JOB_TYPE.code.
        findViewById<LinearLayout>(R.id.llJobType).clickWithTrigger { SelectJobTypeActivity.intent(this) }
        findViewById<LinearLayout>(R.id.llJobDesc).clickWithTrigger {
            // The reply comes back under EditType.GEEK_JOB_DESC.code and is read from the same
            // result key as the company name.
            EditTextActivity.intent(this, mViewModel.jobDes ?: "", EditType.GEEK_JOB_DESC, 1600)
        }

        //相应请求结果
        mViewModel.commonResult.observe(this, Observer {
            // Closes the loading dialog that confirm opened, whatever the outcome. After a failure
            // the form stays open, so the user can save again.
            dismissLoadingDialog()
            if (!it.isSuccess) return@Observer
            //更新用户数据
            LiveEventBus.get<Any>("com.pribevia.android.user_info_changed_event").post(UserManager.getUserRole())
            finish()
        })

        // Only a true result acts; a false one leaves the screen unchanged.
        mViewModel.deleteResult.observe(this, Observer {
            if (it) {
                T.ss("删除成功")
                //更新用户数据
                LiveEventBus.get<Any>("com.pribevia.android.user_info_changed_event").post(UserManager.getUserRole())
                // finish is posted 200 ms later on the delete button's view, so the activity stays
                // open briefly after the toast appears.
                findViewById<SuperTextView>(R.id.btDelete).postDelayed({ finish() }, 200)
            }
        })

    }

    /**
     * 初始化页面数据
     */
    private fun initDataByEditMode() {
        // Any extra that is missing or not a GeekExp falls through to the new-entry branch.
        val data = intent.getSerializableExtra("com.pribevia.android.DATA_OBJECT")
        val canDelete = intent.getBooleanExtra("com.pribevia.android.DATA_BOOLEAN", false)
        findViewById<SuperTextView>(R.id.btDelete).visible(canDelete)
        if (data is GeekExp) {
            mViewModel.geekExpId = data.id
            mViewModel.companyName = data.company
            //开始时间
            val startTimeList = data.startTime?.getYearMonth() ?: listOf()
            if (startTimeList.size >= 2) {
                mViewModel.startTimeYear = startTimeList[0]
                mViewModel.startTimeMonth = startTimeList[1]
            }

            //结束时间
            if (data.endTime == toNow) {
                //如果返回的结束时间是 至今
                mViewModel.endTimeYear = toNow
                // The month also gets the sentinel, so showData prints toNow alone instead of a
                // year-month pair.
                mViewModel.endTimeMonth = toNow
            } else {
                //否则结束时间是获取到的时间
                val endTimeList = data.endTime?.getYearMonth() ?: listOf()
                if (endTimeList.size >= 2) {
                    mViewModel.endTimeYear = endTimeList[0]
                    mViewModel.endTimeMonth = endTimeList[1]
                }
            }

            mViewModel.jobType = data.jobType
            mViewModel.jobTypeDes = data.jobTypeDes
            mViewModel.jobDes = data.jobDes

            // Only an edited entry triggers a redraw here; a new entry keeps the layout's empty
            // fields.
            showData()

        } else {
            findViewById<SuperTextView>(R.id.btDelete).gone()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and null data are ignored, so the previous value is kept.
        if (resultCode == RESULT_OK) {
            when {
                //公司名称
                requestCode == EditType.COMPANY_NAME.code -> {
                    if (data != null) {
                        // getStringExtra can return null. That clears the name, and confirm then
                        // reports it as missing.
                        mViewModel.companyName =
                            data.getStringExtra("edit_name_result_key")
                        showData()
                    }
                }
                //工作类型
                requestCode == EditType.JOB_TYPE.code -> {
                    if (data != null) {
                        val jobType: WorkBean =
                            data.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as WorkBean
                        mViewModel.jobType = jobType.id
                        mViewModel.jobTypeDes = jobType.name
                        showData()
                    }
                }
                //工作描述
                requestCode == EditType.GEEK_JOB_DESC.code -> {
                    if (data != null) {
                        mViewModel.jobDes =
                            data.getStringExtra("edit_name_result_key")
                        showData()
                    }
                }
            }

        }
    }

    override fun requestData() {
    }

    override fun requestDone() {
    }

    /**
     * --------------------内容填充---------------------
     *
     */
    private fun showData() {
        findViewById<TextView>(R.id.tvCompanyNameContent).text = mViewModel.companyName
        // The text is "year-month", for example "2019-03" when the year is "2019" and the month is
        // "03". It is shown only when the year is set, because the month is always stored together
        // with it.
        findViewById<TextView>(R.id.tvStartTimeContent).text =
            if (mViewModel.startTimeYear.isNullOrEmpty()) "" else "${mViewModel.startTimeYear}-${mViewModel.startTimeMonth}"
        // The ongoing case prints the sentinel once. Otherwise the year and month are joined with
        // a hyphen.
        findViewById<TextView>(R.id.tvEndTimeContent).text =
            when {
                //结束时间为空
                mViewModel.endTimeYear.isNullOrEmpty() -> ""
                //结束时间为至今
                mViewModel.endTimeYear == toNow -> toNow
                //默认情况
                else -> "${mViewModel.endTimeYear}-${mViewModel.endTimeMonth}"
            }
        findViewById<TextView>(R.id.tvJobTypeContent).text = mViewModel.jobTypeDes
        findViewById<TextView>(R.id.tvJobDescContent).text = mViewModel.jobDes
    }

    /**
     * 彻底删除提示
     */
    private fun delete() {
        // Touching outside does not close the dialog. "确认" calls mViewModel.delete(), whose result
        // arrives through the deleteResult observer; "取消" does nothing.
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .asConfirm(
                getString(R.string.warm_tips), getString(R.string.delete_experience_hint),
                "取消", "确认",
                { mViewModel.delete() },
                { }, false
            )
            .show()
    }

    /**
     * 校验数据
     */
    private fun confirm() {
        // The checks run in order, and the first empty field shows its toast and stops the save.
        // Months are not checked because every path that sets a year also sets its month.
        when {
            //公司名称为空
            mViewModel.companyName.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写公司名称")
                return
            }
            //工作开始时间不能为空
            mViewModel.startTimeYear.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写工作经历开始时间")
                return
            }
            //工作结束时间不能为空
            mViewModel.endTimeYear.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写工作经历结束时间")
                return
            }
            //职位类型不能为空
            mViewModel.jobTypeDes.isNullOrEmpty() -> {
                ToastUtils.showShort("请选择职位类型")
                return
            }
            //工作内容描述 要必填
            mViewModel.jobDes.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写工作内容")
                return
            }

        }
        // The commonResult observer dismisses this dialog.
        showLoadingDialog("正在保存...")
        mViewModel.geekEditGeekExp()
    }

    /**
     * --------------------开始时间 选择dialog--------------------
     *
     */
    private fun showStartWorkTimeDialog() {
        val endYear = TimeUtils.getValueByCalendarField(Calendar.YEAR)
        // With current year Y, the reversed list runs Y, Y-1, …, Y-100, which is 101 entries,
        // newest first.
        val startYear = endYear - 100

        val years = SalaryScrollPickView.getMonthNumberList(startYear, endYear).reversed()
        val monthStrArray = SalaryScrollPickView.getMonthNumberList(1, 12)
        val months = ArrayList<String>(monthStrArray.size)
        for (item in monthStrArray) {
            // Pads single-digit months, so "3" becomes "03" and "11" stays "11". This gives the
            // two-digit month that showData prints.
            months.add(item.run { if (length == 1) "0${this}" else this })
        }

        // Each call builds a new popup, so the year list is rebuilt from the current year every
        // time the picker opens.
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false)
            .asCustom(
                ScrollPickView(
                    this,
                    getString(R.string.work_time),
                    PickOption(defaultStartYearIndex, years),
                    PickOption(defaultStartMonthIndex, months),
                    null,
                    onPickViewSelect = { selectedFirstIndex: Int, selectedSecondIndex: Int, selectedThirdIndex: Int ->
                        defaultStartYearIndex = selectedFirstIndex
                        defaultStartMonthIndex = selectedSecondIndex
                        mViewModel.startTimeYear = years[selectedFirstIndex]
                        mViewModel.startTimeMonth = months[selectedSecondIndex]
                        showData()
                    }
                )
            )
            .show()
    }

    /**
     * ---------------------结束时间 选择dialog-------------------------
     */
    private fun showWorkEndTimeDialog() {
        val endYear = TimeUtils.getValueByCalendarField(Calendar.YEAR)
        val startYear = endYear - 100
        val years = SalaryScrollPickView.getMonthNumberList(startYear, endYear).reversed().toMutableList()
        // Putting the sentinel at the front shifts every year down by one, so a stored index of 1
        // means the current year.
        years.add(0, toNow)
        val monthStrArray = SalaryScrollPickView.getMonthNumberList(1, 12)
        val months = ArrayList<String>(monthStrArray.size)
        for (item in monthStrArray) {
            months.add(item.run { if (length == 1) "0${this}" else this })
        }

        // The third column holds only the sentinel, and the callback ignores its index.
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false)
            .asCustom(
                WorkTimePickView(
                    this,
                    getString(R.string.work_time),
                    PickOption(defaultEndYearIndex, years),
                    PickOption(defaultEndMonthIndex, months),
                    PickOption(0, mutableListOf(toNow)),
                    onPickViewSelect = { selectedFirstIndex: Int, selectedSecondIndex: Int, selectedThirdIndex: Int ->
                        defaultEndYearIndex = selectedFirstIndex
                        defaultEndMonthIndex = selectedSecondIndex
                        mViewModel.endTimeYear = years[selectedFirstIndex]

                        mViewModel.endTimeMonth = if (selectedFirstIndex == 0) {
                            // When the year column is on the sentinel, the month wheel is ignored.
                            // The sentinel is stored instead, matching how initDataByEditMode
                            // stores an ongoing entry.
                            toNow
                        } else {
                            months[selectedSecondIndex]
                        }

                        showData()
                    }
                )
            )
            .show()

    }

}
