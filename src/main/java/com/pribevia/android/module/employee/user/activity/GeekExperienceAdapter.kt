/*
 * Binds each work-experience entry into a resume list row and opens the work-experience editor
 * when a row is tapped. It shares its row layout with GeekEduAdapter and rewrites every field and
 * the click action on each bind.
 */
package com.pribevia.android.module.employee.user.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.visibleByText
import com.pribevia.android.module.entity.GeekExp
import com.pribevia.android.views.tag.XListAdapter

class GeekExperienceAdapter(context: Context, list: List<GeekExp>) : XListAdapter<GeekExp>(context, list) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var v = convertView
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.geek_edit_resume_list_item, parent, false)
        }
        val item = getItem(position)
        v?.apply {
            findViewById<TextView>(R.id.tvExperienceName).text = item.company
            // When endTime contains 至今 anywhere, only that marker is shown as the end. For
            // example, startTime 2019.03 with endTime 至今 gives "2019.03 - 至今", and any other text
            // in endTime is dropped.
            findViewById<TextView>(R.id.tvExperienceTime).text = if (item.endTime.contains("至今")) {
                "${item.startTime} - 至今"
            } else {
                "${item.startTime} - ${item.endTime}"
            }
            findViewById<TextView>(R.id.tvExperienceType).text = item.jobTypeDes
            findViewById<TextView>(R.id.tvExperienceDesc).visibleByText(item.jobDes)
            findViewById<TextView>(R.id.tvExperienceDesc).text = item.jobDes
            // The click action is reattached on each bind, so a recycled row opens its current
            // item. count > 1 tells the editor whether the list holds more than one entry.
            clickWithTrigger {
                GeekEditWorkExperienceActivity.intent(ActivityUtils.getTopActivity(), item, count > 1)
            }
        }

        return v!!
    }
}
