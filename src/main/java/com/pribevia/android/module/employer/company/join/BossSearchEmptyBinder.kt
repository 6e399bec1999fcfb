/*
 * Renders the type 1 row, switching between a default hint block and a no-result message that
 * quotes the search term. Both views get their visibility set on each bind.
 */
package com.pribevia.android.module.employer.company.join

import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.common.kotlin.list.QMultiItemAdapter
import com.pribevia.android.common.kotlin.list.QViewBinder

class BossSearchEmptyBinder : QViewBinder<BossSearchEmptyBean> {
    override fun convert(item: BossSearchEmptyBean?, holder: BaseViewHolder?, position: Int, adapter: QMultiItemAdapter?) {
        holder ?: return
        item?.let {
            // True only after a search came back empty; a blank query posts false and shows the
            // default hint.
            if (it.isEmpty) {
                holder.itemView.findViewById<LinearLayout>(R.id.llOriginHint).gone()
                holder.itemView.findViewById<TextView>(R.id.tvEmptyHint).visible()
                // Builds one styled string with only the term coloured; for searchStr "abc", "abc"
                // appears between the quotes in color_02B28C and the rest keeps the default
                // colour.
                SpanUtils.with(holder.itemView.findViewById<TextView>(R.id.tvEmptyHint))
                        .append("没有搜索到“")
                        .append(it.searchStr).setForegroundColor(ColorUtils.getColor(R.color.color_02B28C))
                        .append("”相关公司")
                        .create()
            } else {
                // Set explicitly because a recycled row may still show the no-result state.
                holder.itemView.findViewById<LinearLayout>(R.id.llOriginHint).visible()
                holder.itemView.findViewById<TextView>(R.id.tvEmptyHint).gone()
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.boss_search_company_empty
    }
}
