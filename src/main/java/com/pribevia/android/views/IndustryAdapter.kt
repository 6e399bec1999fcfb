package com.pribevia.android.views

import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger

/**
 * The industries on the left of SelectWorkView. The picked one (the first until another is
 * tapped) is shown on white in the accent colour; a tap picks it and hands its position and bean
 * to onSelect.
 */
class IndustryAdapter(var onSelect: (Int, WorkBean?) -> Unit) :
    BaseQuickAdapter<WorkBean, BaseViewHolder>(R.layout.select_industry_item) {

    private var mSelectedPosition = 0

    override fun setNewData(data: List<WorkBean>?) {
        // A new list starts on its first industry, which SelectWorkView shows on the right.
        mSelectedPosition = 0
        super.setNewData(data)
    }

    override fun convert(holder: BaseViewHolder, item: WorkBean?) {
        val tvName = holder.itemView.findViewById<TextView>(R.id.tvIndustryName)
        tvName.text = item?.name
        val position = holder.adapterPosition - headerLayoutCount
        val selected = position == mSelectedPosition
        tvName.setBackgroundColor(ColorUtils.getColor(if (selected) R.color.white else R.color.color_F8F9FA))
        tvName.setTextColor(ColorUtils.getColor(if (selected) R.color.color_02B28C else R.color.color_282828))
        tvName.clickWithTrigger {
            mSelectedPosition = position
            notifyDataSetChanged()
            onSelect(position, item)
        }
    }
}
