/*
 * Binds each education entry into a resume list row and opens the education editor when a row is
 * tapped. Rows reuse convertView when one is given, so every field and the click action are
 * rewritten on each bind.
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
import com.pribevia.android.common.kotlin.ktx.toParamString
import com.pribevia.android.common.kotlin.ktx.visibleByText
import com.pribevia.android.module.entity.GeekEdu
import com.pribevia.android.views.tag.XListAdapter

class GeekEduAdapter(context: Context, list: List<GeekEdu>) : XListAdapter<GeekEdu>(context, list) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var v = convertView
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.geek_edit_resume_list_item, parent, false)
        }
        val item = getItem(position)
        v?.apply {
            findViewById<TextView>(R.id.tvExperienceName).text = item.schoolName
            findViewById<TextView>(R.id.tvExperienceTime).text = "${item.startTime} - ${item.endTime}"
            // Degree and major are joined with " · " through toParamString.
            findViewById<TextView>(R.id.tvExperienceType).text = mutableListOf(item.degreeDes, item.majorDes).toParamString(" · ")
            findViewById<TextView>(R.id.tvExperienceDesc).visibleByText(item.eduDes)
            findViewById<TextView>(R.id.tvExperienceDesc).text = item.eduDes
            // The click action is set on every bind, so a reused row opens the entry now at this
            // position. count > 1 passes whether the list holds more than one entry.
            clickWithTrigger {
                GeekEditEducationActivity.intent(ActivityUtils.getTopActivity(), item, count > 1)

            }
        }
        return v!!
    }
}
