/*
 * Adapts a list of GeekExp work entries to preview rows showing the company, the job type, the
 * description and a date range. Count, item and id come straight from the list, with the position
 * used as the id.
 */
package com.pribevia.android.module.employee.user.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.pribevia.android.R
import com.pribevia.android.module.entity.GeekExp

class GeekPreviewWorkAdapter(
    val list: List<GeekExp>
) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The layout is inflated with the parent's context, and a recycled row is reused when one
        // is given.
        val view: View = convertView ?: LayoutInflater.from(parent?.context).inflate(R.layout.geek_preview_resume_list_item, parent, false)
        val exp = list[position]
        // Any endTime containing 至今 ("to present") shows only that word, so a start of 2018.05
        // gives "2018.05 - 至今"; other end dates are shown as they are.
        view.findViewById<TextView>(R.id.tvExperienceTime).text = if (exp.endTime.contains("至今")) {
            "${exp.startTime} - 至今"
        } else {
            "${exp.startTime} - ${exp.endTime}"
        }
        view.findViewById<TextView>(R.id.tvExperienceName).text = exp.company
        view.findViewById<TextView>(R.id.tvExperienceType).text = exp.jobTypeDes
        view.findViewById<TextView>(R.id.tvExperienceDesc).text = exp.jobDes
        return view
    }

    override fun getItem(position: Int): Any = list[position]
    override fun getItemId(position: Int): Long = position.toLong()
    override fun getCount(): Int = list.size

}
