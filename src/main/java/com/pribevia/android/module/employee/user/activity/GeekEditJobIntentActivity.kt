/*
 * Lets a job seeker create or edit one job-intent record (GeekJobWant) that lives in
 * GeekEditJobIntentViewModel. Callers start it through intent(), which passes the record and an
 * edit-mode flag as extras; initActivity reads them, fills the screen and wires each row to a
 * picker. Pickers report back through onActivityResult, which writes the chosen values into the
 * view model's jobWant and calls showData to refresh the text. In normal mode Save validates four
 * fields and asks the view model to save, then waits on saveResult; in edit mode it validates
 * three fields, posts the record on EDIT_JOB_INTENT_EVENT and closes.
 */
package com.pribevia.android.module.employee.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.showSimpleConfirmDialog
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.module.common.CityBean
import com.pribevia.android.module.common.SelectCityActivity
import com.pribevia.android.module.edit.EditType
import com.pribevia.android.module.edit.SelectIndustryActivity
import com.pribevia.android.module.entity.GeekJobWant
import com.pribevia.android.module.entity.IndustryBean
import com.pribevia.android.views.WorkBean
import com.pribevia.android.views.dialog.PickOption
import com.pribevia.android.views.dialog.SalaryScrollPickView

class GeekEditJobIntentActivity : MaskActivity() {
    companion object {
        fun intent(
            activity: Activity,
            jobWant: GeekJobWant? = null,
            editMode: Boolean = false
        ) {
            // Both extras are always put, even when jobWant is null; initActivity treats a missing
            // record as a new one, and editMode defaults to false.
            val intent = Intent()
            intent.putExtra("com.pribevia.android.DATA_OBJECT", jobWant)
            intent.putExtra("com.pribevia.android.DATA_BOOLEAN", editMode)
            intent.setClass(activity, GeekEditJobIntentActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Resolved on first access, which is initActivity, and scoped to this activity through
     * ViewModelProvider.
     */
    val mViewModel: GeekEditJobIntentViewModel by lazy {
        ViewModelProvider(this).get(GeekEditJobIntentViewModel::class.java)
    }

    override fun getLayout(): Int {
        return R.layout.activity_geek_edit_job_intent
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        // The extra is null when absent, so the type check below leaves jobWant untouched in that
        // case.
        val jobWant = intent.getSerializableExtra("com.pribevia.android.DATA_OBJECT")
        mViewModel.editMode = intent.getBooleanExtra("com.pribevia.android.DATA_BOOLEAN", false)
        if (jobWant is GeekJobWant) {
            mViewModel.jobWant = jobWant
        }
        // Edit mode hides the industry row, and saveAsEditMode matches this by not requiring an
        // industry.
        if (mViewModel.editMode) {
            findViewById<LinearLayout>(R.id.llIndustryName).gone()
        }
        // showData runs before the empty record is created, so for a new intent it skips all views
        // and the fields keep their layout defaults.
        showData()
        // A blank record is needed because onActivityResult and the salary picker write through
        // jobWant?., which would silently drop every selection if jobWant stayed null.
        if (mViewModel.jobWant == null) {
            mViewModel.jobWant = GeekJobWant()
        }
        /*选择行业*/
        findViewById<TextView>(R.id.tvIndustryContent).clickWithTrigger {
            SelectIndustryActivity.intent(this)
        }
        /*选择期望职位*/
        findViewById<TextView>(R.id.tvJobContent).clickWithTrigger {
            // Request code 100 is the one onActivityResult handles as the position result.
            GeekSelectJobWantActivity.intent(this, arrayListOf(), 100, 1)
        }
        findViewById<TextView>(R.id.tvCityContent).clickWithTrigger {
            // Request code 101 is handled as the city result in onActivityResult.
            SelectCityActivity.intent(this, 101)
        }
        findViewById<TextView>(R.id.tvSalaryContent).clickWithTrigger {
            showSalaryDialog()
        }
        /*删除*/
        findViewById<SuperTextView>(R.id.btDelete).clickWithTrigger {
            // Deletion completes asynchronously; the outcome arrives through the deleteResult
            // observer below.
            this@GeekEditJobIntentActivity.showSimpleConfirmDialog("是否删除此求职意向？", {
                mViewModel.deleteJobWant()
            })
        }
        // A null id or an id of 0 counts as a new record, so there is nothing to delete and the
        // delete button is hidden.
        val isAdd = (mViewModel.jobWant?.id ?: 0L) == 0L//是否是新增
        findViewById<SuperTextView>(R.id.btDelete).visible(!isAdd)
        /*保存*/
        findViewById<SuperTextView>(R.id.btSave).clickWithTrigger {
            if (mViewModel.editMode) {
                saveAsEditMode()
            } else {
                save()
            }
        }
        // Only a true result closes the screen; false leaves it open with no message from this
        // code.
        mViewModel.deleteResult.observe(this) {
            if (it) {
                LiveEventBus.get<Any>("geek_changed_job_want").post("")
                finish()
            }
        }
        mViewModel.saveResult.observe(this) {
            // Closes the dialog that save() opened, whether saving succeeded or not.
            dismissLoadingDialog()
            if (it) {
                LiveEventBus.get<Any>("geek_changed_job_want").post("")
                finish()
            }
        }
    }


    override fun requestData() {
    }

    override fun requestDone() {
    }

    /**
     * Checks run in order and stop at the first empty field, so only one prompt shows per tap;
     * salaryEnd is not checked because the salary picker sets both bounds together.
     */
    private fun save() {
        mViewModel.jobWant?.apply {
            when {
                this.jobTypeDes.isNullOrEmpty() -> {
                    ToastUtils.showShort("请选择期望职位")
                }
                this.salaryStart.isNullOrEmpty() -> {
                    ToastUtils.showShort("请选择期望薪资")
                }
                this.cityName.isNullOrEmpty() -> {
                    ToastUtils.showShort("请选择期望城市")
                }
                this.industryDes.isNullOrEmpty() -> {
                    ToastUtils.showShort("请选择期望行业")
                }
                else -> {
                    showLoadingDialog("正在保存...")
                    mViewModel.saveJobWant()
                }
            }
        }
    }

    /**
     * Same checks as save() minus industry; instead of saving, it posts the jobWant object to
     * EDIT_JOB_INTENT_EVENT listeners and closes.
     */
    private fun saveAsEditMode() {
        mViewModel.jobWant?.apply {
            when {
                this.jobTypeDes.isNullOrEmpty() -> {
                    ToastUtils.showShort("请选择期望职位")
                }
                this.salaryStart.isNullOrEmpty() -> {
                    ToastUtils.showShort("请选择期望薪资")
                }
                this.cityName.isNullOrEmpty() -> {
                    ToastUtils.showShort("请选择期望城市")
                }
                else -> {
                    LiveEventBus.get<Any>(EDIT_JOB_INTENT_EVENT).post(mViewModel.jobWant)
                    finish()
                }
            }
        }
    }

    /**
     * Does nothing while jobWant is null. Salary text shows only when both bounds are non-empty,
     * e.g. "5000" and "8000" display as "5000-8000", otherwise it is cleared.
     */
    private fun showData() {
        mViewModel.jobWant?.run {
            findViewById<TextView>(R.id.tvIndustryContent).text = this.industryDes
            findViewById<TextView>(R.id.tvCityContent).text = this.cityName
            findViewById<TextView>(R.id.tvJobContent).text = this.jobTypeDes
            val start = this.salaryStart
            val end = this.salaryEnd
            findViewById<TextView>(R.id.tvSalaryContent).apply {
                if (start.isNullOrEmpty() || end.isNullOrEmpty()) {
                    this.text = ""
                } else {
                    this.text = this@run.salaryStart + "-" + this@run.salaryEnd
                }
            }
        }
    }


    private fun showSalaryDialog() {
        // The same salaryList backs the left and right columns, each entry suffixed with "K"; the
        // month column uses salaryMonthList.
        val salaryList = SalaryScrollPickView.getMonthNumberList(2, 50)
        val salaryMonthList = SalaryScrollPickView.getMonthNumberList(12, 16)
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false)
            .asCustom(SalaryScrollPickView(
                this,
                getString(R.string.select_salary_range),
                PickOption(
                    mViewModel.defaultSalaryIndex,
                    salaryList.map {
                        it + "K"
                    }
                ),
                PickOption(
                    0,
                    salaryList.map {
                        it + "K"
                    }
                ),
                PickOption(
                    mViewModel.defaultMonthIndex,
                    salaryMonthList.map {
                        it + "个月"
                    }
                ),
                true,
                onPickViewSelect = { leftIndex, rightIndex, optionThreeIndex ->
                    mViewModel.defaultSalaryIndex = leftIndex
                    mViewModel.defaultMonthIndex = optionThreeIndex
                    mViewModel.jobWant?.apply {
                        // The lower bound is the chosen entry times 1000, e.g. an entry "5"
                        // becomes "5000".
                        salaryStart = (salaryList[leftIndex].toInt() * 1000).toString()
                    }
                    mViewModel.jobWant?.apply {
                        // The right index is an offset past the left one, so with leftIndex 3 and
                        // rightIndex 2 the upper bound is salaryList[6] times 1000; this relies on
                        // the picker keeping leftIndex + rightIndex + 1 inside salaryList.
                        salaryEnd = (salaryList[leftIndex + rightIndex + 1].toInt() * 1000).toString()
                    }
                    mViewModel.jobWant?.apply {
                        // Stored as the raw list entry, without the "个月" suffix shown in the
                        // picker.
                        salaryMonth = (salaryMonthList[optionThreeIndex])
                    }
                    showData()
                }
            )).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers are ignored, so earlier selections stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {/*职位*/
                    data?.apply {
                        // Only the first returned WorkBean is used; its name and id plus both
                        // level names and ids are copied, and an empty list changes nothing.
                        val workBeans = getSerializableExtra("com.pribevia.android.DATA_OBJECT") as ArrayList<WorkBean>
                        if (workBeans.isNotEmpty()) {
                            mViewModel.jobWant?.jobTypeDes = workBeans[0].name
                            mViewModel.jobWant?.jobType = workBeans[0].id
                            mViewModel.jobWant?.jobTypeDesOne = workBeans[0].levelOneName
                            mViewModel.jobWant?.jobTypeOne = workBeans[0].levelOneId
                            mViewModel.jobWant?.jobTypeDesTwo = workBeans[0].levelTwoName
                            mViewModel.jobWant?.jobTypeTwo = workBeans[0].levelTwoId
                            showData()
                        }
                    }


                }

                101 -> {/* 城市 */
                    data?.apply {
                        // Copies the area id and name into the record's city fields.
                        val cityBean = getSerializableExtra("com.pribevia.android.DATA_OBJECT") as CityBean
                        cityBean?.let {
                            mViewModel.jobWant?.cityId = cityBean.areaId
                            mViewModel.jobWant?.cityName = cityBean.areaName
                            showData()
                        }
                    }
                }

                // Industry results are read only under this request code; the label becomes the
                // display text and the id is stored alongside it.
                EditType.COMPANY_INDUSTRY.code -> {/*行业*/
                    data?.apply {
                        val bean = getSerializableExtra("com.pribevia.android.DATA_OBJECT") as IndustryBean
                        mViewModel.jobWant?.industryDes = bean.label
                        mViewModel.jobWant?.industryId = bean.id
                        showData()
                    }
                }
            }
        }
    }
}

/**
 * Event key shared by saveAsEditMode, which posts the edited GeekJobWant, and any screen that
 * observes it.
 */
const val EDIT_JOB_INTENT_EVENT = "EDIT_JOB_INTENT_EVENT"
