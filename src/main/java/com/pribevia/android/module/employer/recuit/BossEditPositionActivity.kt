/*
 * Drives the publish and edit form for a job position, laid out as a RecyclerView of EditListBean
 * rows with a header and a footer. initItems creates one bean per field in the view model, and
 * each bean's callback opens a text editor, a picker dialog or a selection screen. Every result is
 * written into view model fields. showData then copies those fields into the beans' content and
 * refreshes the adapter, so the fields are the source of truth and the beans only mirror them. A
 * non-zero jobId extra switches to edit mode and loads the existing position. Save runs the field
 * checks and submits, and a successful commonResult posts a bus event and closes the screen.
 */
package com.pribevia.android.module.employer.recuit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.buildString
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.module.edit.EditNameActivity
import com.pribevia.android.module.edit.EditTextActivity
import com.pribevia.android.module.edit.EditType
import com.pribevia.android.module.edit.SelectJobTypeActivity
import com.pribevia.android.module.edit.SelectWelfareActivity
import com.pribevia.android.module.edit.WelfareBean
import com.pribevia.android.module.employer.recuit.bean.EditListBean
import com.pribevia.android.views.WorkBean
import com.pribevia.android.views.dialog.PickOption
import com.pribevia.android.views.dialog.SalaryScrollPickView
import com.pribevia.android.views.dialog.ScrollPickView

/**
 * The welfare selection screen gets this code, and onActivityResult matches on it to read the
 * chosen labels.
 */
const val WELFARE_REQUEST_CODE = 400

class BossEditPositionActivity : MaskActivity() {
    override fun getLayout() = R.layout.activity_edit_position
    override fun getToolbarLayout() = R.layout.layout_back_title
    private val mViewModel by lazy { ViewModelProvider(this).get(EditPositionViewModel::class.java) }

    private fun initDataForEditMode() {
        mViewModel.jobId = intent.getLongExtra("com.pribevia.android.DATA_ID", 0L)
        // A jobId of 0 means a new position, so nothing is loaded and the form starts empty.
        if (mViewModel.jobId != 0L) {
            showLoading()
            mViewModel.getPositionDetail()
            mViewModel.jobDetail.observe(this, Observer {
                // A null detail (a failed load) shows the network error instead of empty fields.
                if (it == null) showHttpError() else showContent()
                if (it != null) {
                    mViewModel.jobName = it.jobName
                    mViewModel.jobType = it.jobType
                    mViewModel.jobTypeDes = it.jobTypeDes
                    mViewModel.experience = it.experience
                    mViewModel.experienceDes = it.experienceDes
                    mViewModel.edu = it.edu
                    mViewModel.eduDes = it.eduDes
                    mViewModel.lowSalary = it.lowSalary
                    mViewModel.highSalary = it.highSalary
                    mViewModel.monthSalary = it.monthSalary
                    mViewModel.details = it.details
                    mViewModel.lat = it.lat
                    mViewModel.lng = it.lng
                    mViewModel.address = it.address
                    mViewModel.snippet = it.snippet
                    mViewModel.province = it.province
                    mViewModel.cityName = it.cityName
                    mViewModel.cityCode = it.cityId
                    mViewModel.adCode = it.adCode
                    mViewModel.adName = it.adName
                    mViewModel.businessArea = it.businessArea
                    mViewModel.houseNo = it.houseNo
                    // Null labels become an empty list so the welfare screen and welfareString
                    // always get a list.
                    mViewModel.welfareList = it.wellLabels ?: ArrayList()
                    showData()
                }
            })
        }
    }

    /**
     * Fields are checked in form order and only the first missing one is reported; for example,
     * with a name and type but no experience, only "请填写经验要求" is shown. For salary only lowSalary
     * is checked, because the salary dialog always sets the low and high values together.
     */
    private fun publishOrEditPosition() {
        when {
            mViewModel.jobName.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写职位名称")
                return
            }
            mViewModel.jobTypeDes.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写职位类型")
                return
            }
            mViewModel.experienceDes.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写经验要求")
                return
            }
            mViewModel.eduDes.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写最低学历要求")
                return
            }
            mViewModel.lowSalary.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写薪资范围")
                return
            }
            mViewModel.details.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写职位描述")
                return
            }
            mViewModel.cityName.isNullOrEmpty() -> {
                ToastUtils.showShort("请填写工作地点")
                return
            }
            else -> {
                // The loading dialog opened here is dismissed by the commonResult observer in
                // initActivity.
                showLoadingDialog("正在提交...")
                mViewModel.publishOrEditPosition()
            }
        }
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }

    private val headView: View by lazy {
        // The RecyclerView is passed only as the parent for layout params; attachToRoot is false
        // because the adapter adds the view itself.
        layoutInflater.inflate(
            R.layout.edit_position_head_view,
            findViewById<RecyclerView>(R.id.recyclerView),
            false
        )
    }

    private val footView: View by lazy {
        layoutInflater.inflate(
            R.layout.edit_position_footer_view,
            findViewById<RecyclerView>(R.id.recyclerView),
            false
        )
    }

    protected override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).text = ""

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter is attached before the header and footer are added, and item positions
        // account for that header through headerLayoutCount.
        recyclerView.adapter = mAdapter
        mAdapter.addHeaderView(headView)
        mAdapter.addFooterView(footView)
        val tvFooter = footView.findViewById<TextView>(R.id.tvFooter)
        tvFooter.text = getFooterString()


        // buildList publishes the bean list through this LiveData; later edits change the same
        // beans and rely on showData's notifyDataSetChanged.
        mViewModel.list.observe(this, Observer {
            mAdapter.setNewData(it)
        })

        findViewById<SuperTextView>(R.id.btSave).clickWithTrigger {
            publishOrEditPosition()
        }
        findViewById<SuperTextView>(R.id.btClose).clickWithTrigger {
            finish()
        }

        // On success jobId decides whether the publish or the edit message is shown. The bus event
        // is posted before finish() so that listeners can refresh the job info. A failure has
        // been shown by the HTTP callback already; the screen stays for another try.
        mViewModel.commonResult.observe(this, Observer {
                dismissLoadingDialog()
                if (!it.isSuccess) return@Observer
                if (mViewModel.jobId == 0L) {
                    ToastUtils.showShort("发布职位成功！")
                } else {
                    ToastUtils.showShort("编辑职位成功！")
                }

                LiveEventBus.get<Any>("boss_edit_job_info").post("")


                finish()
            })

        // initItems must run before initDataForEditMode, because the loaded detail ends in
        // showData, which writes into the beans that initItems creates.
        initItems()

        initDataForEditMode()

    }

    /**
     * These are the initially selected picker rows. Each selection overwrites them, so a dialog
     * reopens at the last choice while this activity instance lives.
     */
    var defaultEducationIndex : Int = 2
    var defaultExperienceIndex : Int = 2

    private fun showWorkExperienceDialog() {
        val arrays =
            resources.getStringArray(R.array.work_experience_array)
        val options = arrays.toList()
        // The picked row index is saved as the numeric experience value, and the string at that
        // index becomes the text shown in the row.
        var items = PickOption(defaultExperienceIndex, options)
        XPopup.Builder(this).dismissOnTouchOutside(true).moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false).asCustom(
                ScrollPickView(
                    this@BossEditPositionActivity,
                getString(R.string.select_work_experience_dialog_title), items, null, null, onPickViewSelect = { position, _, _ ->
                    mViewModel.experience = position
                    mViewModel.experienceDes = options[position]
                    defaultExperienceIndex = position
                    showData()
                })
            ).show()
    }

    private fun showEducationDialog() {
        val arrays = resources.getStringArray(R.array.education_array)
        val options = arrays.toList()
        // The education picker works like the experience one: the row index becomes edu and the
        // string at that index becomes eduDes.
        val items = PickOption(defaultEducationIndex, options)
        XPopup.Builder(this).dismissOnTouchOutside(true).moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false).asCustom(
                ScrollPickView(
                this@BossEditPositionActivity,
                getString(R.string.select_edu_experience_dialog_title), items, null, null, onPickViewSelect = { position, _, _ ->
                        defaultEducationIndex = position
                        mViewModel.edu = position
                        mViewModel.eduDes = options[position]
                        showData()
                    })
            ).show()
    }

    private fun showSalaryDialog() {
        // The low and high salary columns share one list built from (2, 50); the month column uses
        // (12, 16).
        val monthNumberList = SalaryScrollPickView.getMonthNumberList(2, 50)
        val monthList = SalaryScrollPickView.getMonthNumberList(12, 16)
        // The low column and month column reopen at the indices saved in the view model from the
        // last pick.
        val selectedLowSalaryIndex = mViewModel.defaultSalaryIndex
        var lowItems = PickOption(
            selectedLowSalaryIndex,
            monthNumberList.map { it + "K" })

        // The high column starts at 0 because its index is read as an offset above the selected
        // low salary, not as a position in monthNumberList.
        var highItems = PickOption(0, monthNumberList.map { it + "K" })
        val selectedMonth = mViewModel.defaultMonthIndex
        var monthItems =
            PickOption(
                selectedMonth,
                monthList.map { it + "个月" })
        XPopup.Builder(this).dismissOnTouchOutside(true).moveUpToKeyboard(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false).asCustom(
                SalaryScrollPickView(
                this@BossEditPositionActivity,
                getString(R.string.select_salary_range), lowItems, highItems, monthItems, true, onPickViewSelect = { position, highOffset, monthIndex ->
                    mViewModel.defaultSalaryIndex = position
                    mViewModel.defaultMonthIndex = monthIndex
                    mViewModel.lowSalary = monthNumberList[position]
                    // the high salary column starts one step above the selected low salary
                    mViewModel.highSalary = monthNumberList[position + highOffset + 1]
                    mViewModel.monthSalary = monthList[monthIndex]
                    showData()

                })
            ).show()

    }

    /**
     * Each bean gets a title, a hint for when the content is empty, and a click callback. The
     * callbacks read the view model's current values when they run, so editors open with the
     * latest data.
     */
    private fun initItems() {
        mViewModel.positionNameItem = EditListBean(
            getString(R.string.position_name),
            getString(R.string.edit_position_name_hint)
        ) {
            EditNameActivity.intent(
                this,
                mViewModel.positionNameItem.content ?: "",
                EditType.JOB_NAME,
                12
            )
        }

        mViewModel.positionTypeItem = EditListBean(
            getString(R.string.position_type),
            getString(R.string.edit_position_type_hint)
        ) {
            // The job type can only be chosen for a new position; in edit mode the row only shows
            // a toast.
            if (mViewModel.jobId == 0L) {
                SelectJobTypeActivity.intent(this)
            } else {
                ToastUtils.showShort("已发布的职位不可以修改职位类型~")
            }
        }
        mViewModel.experienceItem = EditListBean(
            getString(R.string.experience_require),
            getString(R.string.edit_experience_require_hint)
        ) {
            showWorkExperienceDialog()
        }
        mViewModel.educationItem = EditListBean(
            getString(R.string.min_education),
            getString(R.string.edit_min_education_hint)
        ) {
            showEducationDialog()
        }

        mViewModel.salaryItem = EditListBean(
            getString(R.string.salary_range),
            getString(R.string.edit_salary_range_hint)
        ) {
            showSalaryDialog()
        }

        mViewModel.positionDescItem = EditListBean(
            getString(R.string.position_desc),
            getString(R.string.edit_position_desc_hint)
        ) {
            EditTextActivity.intent(
                this,
                mViewModel.details ?: "",
                EditType.JOB_DESC,
                400
            )
        }

        mViewModel.workPlaceItem = EditListBean(
            getString(R.string.work_place),
            getString(R.string.edit_work_place_hint)
        ) {

            BossEditWorkPlaceActivity.intent(
                this@BossEditPositionActivity,
                mViewModel.lat,
                mViewModel.lng,
                mViewModel.address,
                mViewModel.snippet,
                mViewModel.adName,
                mViewModel.cityName,
                mViewModel.cityCode,
                mViewModel.adCode,
                mViewModel.province,
                mViewModel.businessArea,
                mViewModel.houseNo
            )
        }

        mViewModel.welfareItem = EditListBean(
            getString(R.string.position_welfare),
            getString(R.string.edit_position_welfare_hint)
        ) {
            // The same request code is matched for the welfare result in onActivityResult.
            SelectWelfareActivity.intent(this, mViewModel.welfareList, WELFARE_REQUEST_CODE)
        }

        // This is called only after every item bean has been assigned, so the list it builds holds
        // the finished beans.
        mViewModel.buildList()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the earlier values stay in place.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Name and description results both use the "edit_name_result_key" extra and are told
        // apart only by the request code of their EditType.
        if (requestCode == EditType.JOB_NAME.code) {
            data?.let {
                mViewModel.jobName = it.getStringExtra("edit_name_result_key")
                showData()
            }
        } else if (requestCode == EditType.JOB_TYPE.code) {
            data?.let {
                val select = it.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as WorkBean
                mViewModel.jobType = select.id
                mViewModel.jobTypeDes = select.name
                showData()
            }
        } else if (requestCode == EditType.JOB_DESC.code) {
            data?.let {
                mViewModel.details = it.getStringExtra("edit_name_result_key")
                showData()
            }
        } else if (requestCode == BOSS_EDIT_WORK_PLACE_REQUEST_CODE) {
            // result of picking the work place
            if (data != null) {
                // Missing extras fall back to 0.0, an empty string or 0, which replaces any
                // earlier work-place value.
                mViewModel.lat = data.getDoubleExtra("lat", 0.0)
                mViewModel.lng = data.getDoubleExtra("lng", 0.0)
                mViewModel.address = data.getStringExtra("address") ?: ""
                mViewModel.address = data.getStringExtra("address") ?: ""
                mViewModel.snippet = data.getStringExtra("snippet") ?: ""
                mViewModel.houseNo = data.getStringExtra("house_number") ?: ""
                mViewModel.province = data.getStringExtra("province_name") ?: ""
                mViewModel.adName = data.getStringExtra("ad_name") ?: ""
                mViewModel.adCode = data.getLongExtra("ad_cide", 0)
                mViewModel.cityName = data.getStringExtra("city_name") ?: ""
                mViewModel.cityCode = data.getLongExtra("city_code", 0)
                mViewModel.businessArea = data.getStringExtra("business_area") ?: ""
                showData()
            }
        }else if (requestCode == WELFARE_REQUEST_CODE) {
            // result of selecting the welfare labels
            data?.let {
                // The whole welfare list is replaced by the selection that comes back; welfareItem
                // then shows it through welfareString.
                mViewModel.welfareList = it.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as ArrayList<WelfareBean>
                showData()
            }
        }
    }

    /**
     * The beans' content is rebuilt from the view model fields on every call, so it is run after
     * each field change. For example, lowSalary "5" and highSalary "8" show as "5K - 8K"; an empty
     * lowSalary shows nothing, and the hint appears instead.
     */
    private fun showData() {
        mViewModel.positionNameItem.content = mViewModel.jobName
        mViewModel.positionTypeItem.content = mViewModel.jobTypeDes
        mViewModel.experienceItem.content = mViewModel.experienceDes
        mViewModel.educationItem.content = mViewModel.eduDes
        mViewModel.salaryItem.content = if(mViewModel.lowSalary.isNullOrEmpty()) "" else mViewModel.lowSalary + "K - " + mViewModel.highSalary + "K"

        mViewModel.positionDescItem.content = mViewModel.details
        mViewModel.workPlaceItem.content = mutableListOf(
            mViewModel.cityName,
            mViewModel.adName,
            mViewModel.snippet,
            mViewModel.address,
            mViewModel.houseNo
        ).buildString()

        mViewModel.welfareItem.content = mViewModel.welfareString

        // The beans are changed in place, so the whole list is redrawn to show the new content.
        mAdapter.notifyDataSetChanged()

    }

    private val mAdapter by lazy { BEditPositionAdapter() }

    private fun getFooterString(): String {
        return "注：职位名称、职位类型和工作城市发布后不可修改" +
            " 发布职位即表示同意遵守《某某（APP公司名称）职位信息" +
            " 发布规则》，如违反规则导致您的账号被锁定"
    }

    companion object {
        /**
         * Leaving jobId at 0 opens the screen in publish mode, where the job type can still be
         * chosen.
         */
        fun intent(activity: Activity, jobId:Long = 0) {
            val intent = Intent()
            intent.putExtra("com.pribevia.android.DATA_ID",jobId)
            intent.setClass(activity, BossEditPositionActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
