/*
 * Shows a job-type picker and returns the chosen job types to the caller as a result. The caller
 * passes the already-selected items and a maximum count. The view model loads the job types and
 * pushes them into the picker's live list, while the picker starts with the passed-in selection. A
 * result comes back either from the picker's own callback, as a one-item list, or from the confirm
 * button, which returns the whole selection. Both paths use the same data key the caller sent.
 */
package com.pribevia.android.module.employee.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.views.WorkBean

import kotlinx.android.synthetic.main.activity_geek_select_job_want.*
import kotlinx.android.synthetic.main.layout_back_title.*

class GeekSelectJobWantActivity : MaskActivity() {
    companion object {
        /**
         * maxCount defaults to 5 and travels under the id key; a value of 1 keeps the confirm
         * button from being shown.
         */
        fun intent(activity: Activity, list: ArrayList<WorkBean>, requestCode: Int, maxCount: Int = 5) {
            var intent = Intent()
            intent.putExtra("com.pribevia.android.DATA_OBJECT", list)
            intent.putExtra("com.pribevia.android.DATA_ID", maxCount)
            intent.setClass(activity, GeekSelectJobWantActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val mViewModel: SelectWorkViewModel by lazy { SelectWorkViewModel() }

    override fun getLayout(): Int = R.layout.activity_geek_select_job_want

    override fun getToolbarLayout(): Int = R.layout.layout_back_title

    override fun initActivity(savedInstanceState: Bundle?) {
        iv_back.asBackButton()
        // Uses the same default of 5 as intent(), so a missing extra behaves the same on both
        // sides.
        this.selectWorkView.maxCount = intent.getIntExtra("com.pribevia.android.DATA_ID", 5)

        // Expects the ArrayList sent by intent() under the data key.
        var list = intent.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as ArrayList<WorkBean>
        this.selectWorkView.setDefaultSelectList(list.toMutableList())

        // Finishes at once with only the item passed to the callback, wrapped in an ArrayList like
        // the confirm path.
        this.selectWorkView.selectCallback = {
            val list: ArrayList<WorkBean> = ArrayList()
            list.add(it)
            var intent = Intent()
            intent.putExtra("com.pribevia.android.DATA_OBJECT", list)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        mViewModel.getJobTypeList()
        mViewModel.listData.observe(this, Observer {
            selectWorkView.mList.value = it.list as List<WorkBean>
        })
        tv_next.apply {
            // Made visible only when more than one item may be chosen; with maxCount 1, the button
            // is not shown here.
            if (intent.getIntExtra("com.pribevia.android.DATA_ID", 5) != 1) {
                visible()
            }
            setText(R.string.confirm)
            setTextColor(ColorUtils.getColor(R.color.color_02B28C))
            clickWithTrigger {
                confirm()
            }
        }
    }

    private fun confirm() {
        // Refuses to finish with nothing chosen and shows a toast instead.
        if (selectWorkView.selectList == null || selectWorkView.selectList.isEmpty()) {
            ToastUtils.showShort("请至少选择一个工作")
            return
        }
        // Copies the selection into an ArrayList so the extra is Serializable and has the same
        // type the caller sent in.
        val list: ArrayList<WorkBean> = ArrayList()
        for (bean in selectWorkView.selectList) {
            list.add(bean)
        }
        var intent = Intent()
        intent.putExtra("com.pribevia.android.DATA_OBJECT", list)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }
}
