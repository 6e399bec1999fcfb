/*
 * Binds each GeekProject in the list to a read-only resume preview row that shows the project
 * name, date range, role and description. A recycled convertView is reused when one is passed, so
 * every field is written again on each bind.
 */
package com.pribevia.android.module.employee.user.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.visibleByText
import com.pribevia.android.module.entity.GeekProject
import com.pribevia.android.views.tag.XListAdapter

class GeekPreviewProjectAdapter(
    context: Context,
    list: List<GeekProject>
) : XListAdapter<GeekProject>(context, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View = convertView ?:
        LayoutInflater.from(context).inflate(R.layout.geek_preview_resume_list_item, parent, false)
        val item = getItem(position)
        view.findViewById<TextView>(R.id.tvExperienceName).text = item.projectName
        // Dates are joined with a dash, so a start of 2019.03 and an end of 2020.06 show as
        // "2019.03 - 2020.06".
        view.findViewById<TextView>(R.id.tvExperienceTime).text = "${item.startTime} - ${item.endTime}"
        view.findViewById<TextView>(R.id.tvExperienceType).text = item.role
        // Both the visibility and the text are set on every bind because a recycled row still
        // holds the previous item's state.
        view.findViewById<TextView>(R.id.tvExperienceDesc).visibleByText(item.projectDes)
        view.findViewById<TextView>(R.id.tvExperienceDesc).text = item.projectDes
        return view
    }
}
