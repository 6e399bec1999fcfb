/*
 * Binds education entries into read-only preview rows from a fixed list that it indexes directly,
 * with each item id equal to its position.
 */
package com.pribevia.android.module.employee.user.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.module.entity.GeekEdu

class GeekPreviewEduAdapter(val list: List<GeekEdu>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var v = convertView
        if (v == null) {
            // The inflater comes from parent's context, since this adapter holds no Context of its
            // own.
            v = LayoutInflater.from(parent?.context)
                .inflate(R.layout.geek_preview_resume_list_item, parent, false)
        }
        val edu = list[position]
        v?.apply {
            findViewById<TextView>(R.id.tvExperienceTime).text =
                edu.startTime + "-" + edu.endTime
            findViewById<TextView>(R.id.tvExperienceName).text = edu.schoolName
            findViewById<TextView>(R.id.tvExperienceType).text =
                edu.degreeDes + "·" + edu.majorDes
            // The description view is always hidden and no click action is set, so the rows only
            // display data.
            findViewById<TextView>(R.id.tvExperienceDesc).gone()

        }

        return v!!
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return list.size
    }
}
