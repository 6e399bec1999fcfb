/*
 * Shows a job-type picker built on selectWorkView and returns the chosen value to the caller.
 * initActivity sets the title and gives the view maxCount 1 and an empty default selection. It
 * then fetches the list and feeds each posted list into selectWorkView.mList. selectCallback sets
 * RESULT_OK with the value and finishes, and the caller receives it under request code
 * EditType.JOB_TYPE.code.
 */
package com.pribevia.android.module.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.views.WorkBean
import kotlinx.android.synthetic.main.activity_select_job_type.*
import kotlinx.android.synthetic.main.layout_back_title.*

class SelectJobTypeActivity: MaskActivity() {

    val mViewModel by lazy { ViewModelProvider(this).get(SelectJobTypeViewModel::class.java) }

    companion object {
        fun intent(activity: Activity) {
            activity.startActivityForResult(Intent().apply {
               setClass(activity, SelectJobTypeActivity::class.java)
            }, EditType.JOB_TYPE.code)

        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        iv_back.asBackButton()
        tv_title.setText(R.string.position_type)
        selectWorkView.maxCount = 1
        selectWorkView.setDefaultSelectList(mutableListOf())
        // The request goes out before the observer is attached. This works because LiveData hands
        // its latest value to an observer once that observer becomes active.
        mViewModel.getJobTypeList()
        mViewModel.listData.observe(this, Observer {
            // The list is cast to List<WorkBean>, which is what SelectJobTypeViewModel builds. A
            // failed load sets an empty list here.
            selectWorkView.mList.value = (it.list as List<WorkBean>)
        })

        selectWorkView.selectCallback = {
            setResult(RESULT_OK, Intent().apply {
                // Uses the same DATA_OBJECT key as the industry picker for whatever value the
                // callback passes.
                putExtra("com.pribevia.android.DATA_OBJECT", it)
            })
            finish()
        }
    }

    override fun requestDone() {

    }

    override fun requestData() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_select_job_type
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }
}
