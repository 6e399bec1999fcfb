/*
 * Binds one company search result: short name, full name and logo, cropped with a corner value of
 * 5f. A click on the row hands that company to the callback supplied by the activity.
 */
package com.pribevia.android.module.employer.company.join

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.list.QMultiItemAdapter
import com.pribevia.android.common.kotlin.list.QViewBinder
import com.pribevia.android.module.entity.Company

class BossSearchCompanyBinder(var callback: (Company) -> Unit) : QViewBinder<Company> {
    override fun convert(item: Company?, holder: BaseViewHolder?, position: Int, adapter: QMultiItemAdapter?) {
        // With a null item the row keeps whatever an earlier bind left in it.
        holder ?: return
        item?.let {
            holder.itemView.findViewById<TextView>(R.id.tvShortName).text = it.shortName
            holder.itemView.findViewById<TextView>(R.id.tvFullName).text = it.companyName
            holder.itemView.findViewById<ImageView>(R.id.ivLogo).urlRound(it.logo, 5f)
            // The listener is set again on every bind, so a recycled row reports its current
            // company.
            holder.itemView.clickWithTrigger {
                callback.invoke(item)
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.boss_select_company_item
    }

}
