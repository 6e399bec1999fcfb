/*
 * Binds each GeekProject to an editable resume row that shows its name, date range, role and
 * description. Tapping a row opens GeekEditProjectActivity for that project. Rows are recycled, so
 * both the fields and the click handler are set again on every bind, and each row always acts on
 * the project at its current position.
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
import com.pribevia.android.module.entity.GeekProject
import com.pribevia.android.views.tag.XListAdapter

class GeekProjectAdapter(
    context: Context,
    list: List<GeekProject>
) : XListAdapter<GeekProject>(context, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View = convertView ?:
        LayoutInflater.from(context).inflate(R.layout.geek_edit_resume_list_item, parent, false)
        val item = getItem(position)
        view.findViewById<TextView>(R.id.tvExperienceName).text = item.projectName
        view.findViewById<TextView>(R.id.tvExperienceTime).text = "${item.startTime} - ${item.endTime}"
        view.findViewById<TextView>(R.id.tvExperienceType).text = item.role
        view.findViewById<TextView>(R.id.tvExperienceDesc).visibleByText(item.projectDes)
        view.findViewById<TextView>(R.id.tvExperienceDesc).text = item.projectDes
        // The listener is attached again on each bind so that a recycled row opens its current
        // item and not an earlier one.
        view.clickWithTrigger {
            // The activity is started from the current top activity, and the call passes whether
            // the list holds more than one project.
            GeekEditProjectActivity.intent(ActivityUtils.getTopActivity(), item, count > 1)
        }
        return view
    }
}
