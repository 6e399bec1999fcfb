/*
 * Binds each job-intention entry to a reusable list row, filling in the city, job name and a
 * salary-and-category line. When clickable is true, it shows an arrow and opens the edit screen
 * for that entry on tap.
 */
package com.pribevia.android.module.employee.user.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ActivityUtils
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.module.entity.GeekJobWant
import com.pribevia.android.views.tag.XListAdapter

import kotlinx.android.synthetic.main.geek_resume_job_want_item.view.*

/**
 * @description  求职意向
 */
class GeekResumeJobWantAdapter(context: Context, list: List<GeekJobWant>, var clickable: Boolean = true) :
    XListAdapter<GeekJobWant>(context, list) {
    override fun getView(position: Int, cView: View?, parent: ViewGroup?): View {
        var convertView: View? = cView
        // A new row is inflated only when no recycled row is passed in; otherwise the old row is
        // refilled.
        if (cView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.geek_resume_job_want_item, parent, false)
        }
        val item = getItem(position)
        convertView?.let {
            // Hides the divider on the last row only: with three items, count - 1 is 2, so row 2
            // has no divider.
            it.jobWantDivider.visible(position != count - 1)
            it.tvCityName.text = item.cityName
            it.tvJobName.text = item.jobTypeDes
            // For example, salaryStart 3000, salaryEnd 5000 and categories A and B give "3000-5000
            // A-B".
            it.tvJobWant.text = "${item.salaryStart}-${item.salaryEnd}  ${item.jobTypeDesOne}-${item.jobTypeDesTwo}"

            it.ivJobWantArrow.visible(clickable)
            if (clickable) {
                it.clickWithTrigger {
                    // Launches from whichever activity is on top, not from the adapter's context.
                    GeekEditJobIntentActivity.intent(ActivityUtils.getTopActivity(), item)
                }
            }

        }
        return convertView!!
    }
}
