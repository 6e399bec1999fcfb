/*
 * Lists the user's job intentions, shows their count against a limit and opens the editor to add
 * one. Each onStart refetches the list. The observer then replaces the adapter data and refreshes
 * the add button and the count, and both of those read size and limit from the view model. Tapping
 * the add area opens GeekEditJobIntentActivity with no existing intention passed.
 */
package com.pribevia.android.module.employee.position

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.module.employee.user.activity.GeekEditJobIntentActivity

class GeekJobWantActivity : MaskActivity() {

    val mViewModel: GeekJobWantViewModel by lazy {
        ViewModelProvider(this).get(GeekJobWantViewModel::class.java)
    }

    val mAdapter: JobWantAdapter by lazy {
        JobWantAdapter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_geek_job_want
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun onStart() {
        super.onStart()
        mViewModel.getJobWants()
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.geek_manage_job_want)
        findViewById<RecyclerView>(R.id.rclJobWant).adapter = mAdapter
        findViewById<View>(R.id.vAdd).clickWithTrigger {
            GeekEditJobIntentActivity.intent(this, jobWant = null)
        }
        mViewModel.datas.observe(this, Observer {
            mAdapter.setNewData(it)
            // updateAddButtonState reads the size from the view model's LiveData, so it must run
            // after the new list is set, as it is inside this observer.
            updateAddButtonState()
            setCount(it.size)
        })
    }

    /**
     * Writes "count/max" into tvCount and colors only the count: color_333333 when it equals the
     * limit and color_02B28C otherwise. For example, 5 of 5 takes the first color and 3 of 5 the
     * second.
     */
    private fun setCount(count: Int) {
        SpanUtils.with(findViewById(R.id.tvCount))
            .append(count.toString())
            .setForegroundColor(if (count==mViewModel.getMax()) ColorUtils.getColor(R.color.color_333333) else ColorUtils.getColor(R.color.color_02B28C))
            .append("/" + mViewModel.getMax())
            .create()
    }

    /**
     * Picks the add label by list size: geek_add_job_want when empty, geek_add_job_want_2 at the
     * limit, and geek_add_job_want_1 otherwise. vAdd is made visible in every branch, including at
     * the limit.
     */
    private fun updateAddButtonState() {
        if (mViewModel.getSize() == 0) {
            findViewById<View>(R.id.vAdd).visible()
            findViewById<TextView>(R.id.tvAdd).setText(R.string.geek_add_job_want)
        } else {
            if (mViewModel.isMax()) {
                findViewById<TextView>(R.id.tvAdd).setText(R.string.geek_add_job_want_2)
                findViewById<View>(R.id.vAdd).visible()
            } else {
                findViewById<TextView>(R.id.tvAdd).setText(R.string.geek_add_job_want_1)
                findViewById<View>(R.id.vAdd).visible()
            }
        }
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }


}
