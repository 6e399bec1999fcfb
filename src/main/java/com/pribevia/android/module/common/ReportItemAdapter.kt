/*
 * Backs the report grid by holding ReportItem objects in one mutable list and drawing each as a
 * bordered label. Tapping a cell flips that item's isSelect, so getSelectList can later return the
 * chosen items. Selection lives on the items, not in the views, so getView recolours each reused
 * view from item state on every bind.
 */
package com.pribevia.android.module.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.blankj.utilcode.util.ColorUtils
import com.coorchice.library.SuperTextView
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger

class ReportItemAdapter(var list: MutableList<ReportItem> = mutableListOf()) : BaseAdapter() {
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Null or empty input leaves the list empty, and notifyDataSetChanged is always called so the
     * grid redraws either way.
     */
    fun setNewData(data: List<ReportItem>?) {
        list.clear()
        if (data != null && data.isNotEmpty()) {
            list.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun getSelectList(): List<ReportItem> {
        return list.filter { it.isSelect }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled view when one is given, otherwise inflates report_item.
        val child: View = convertView ?: run {
            val inflater = LayoutInflater.from(parent?.context)
            inflater.inflate(R.layout.report_item, parent, false)
        }
        val item = list[position]
        val tv = child.findViewById<SuperTextView>(R.id.tvReportItem)
        setSelectState(tv, item.isSelect)
        child.findViewById<SuperTextView>(R.id.tvReportItem).text = item.value
        // The listener is set again on each bind so it captures the item now at this position, not
        // the one a recycled view showed first.
        child.clickWithTrigger {
            item.isSelect = !item.isSelect
            setSelectState(child.findViewById(R.id.tvReportItem), item.isSelect)
        }
        return child
    }

    private fun setSelectState(tv: SuperTextView, isSelect: Boolean) {
        if (isSelect) {
            val color = ColorUtils.getColor(R.color.color_02B28C)
            tv.strokeColor = (color)
            tv.setTextColor(color)
        } else {
            tv.strokeColor = (ColorUtils.getColor(R.color.color_A9A9A9))
            tv.setTextColor(ColorUtils.getColor(R.color.color_474747))
        }
    }
}
