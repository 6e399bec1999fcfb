/*
 * Binds GeekJobWant entries to rows of the geek_manage_job_want_item layout, showing city, job
 * type and a combined salary and job-type line. Tapping a row opens GeekEditJobIntentActivity for
 * that entry from the activity currently on top.
 */
package com.pribevia.android.module.employee.position

import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.module.employee.user.activity.GeekEditJobIntentActivity
import com.pribevia.android.module.entity.GeekJobWant

class JobWantAdapter : BaseQuickAdapter<GeekJobWant, BaseViewHolder>(R.layout.geek_manage_job_want_item){
    override fun convert(holder: BaseViewHolder, item: GeekJobWant?) {
        item?: return
        with(holder.itemView){
            findViewById<TextView>(R.id.tvCityName).text = item.cityName
            findViewById<TextView>(R.id.tvJobName).text = item.jobTypeDes
            // The salary bounds and the two job-type descriptions are each joined by a dash, with
            // two spaces between the pairs; salary 5 and 8 with "A" and "B" gives "5-8  A-B".
            findViewById<TextView>(R.id.tvJobWant).text = "${item.salaryStart}-${item.salaryEnd}  ${item.jobTypeDesOne}-${item.jobTypeDesTwo}"

            clickWithTrigger {
                GeekEditJobIntentActivity.intent(ActivityUtils.getTopActivity(), item)
            }
        }
    }
}
