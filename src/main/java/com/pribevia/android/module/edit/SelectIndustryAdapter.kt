/*
 * Binds each IndustryBean's label into a row and reports taps on that label to the callback passed
 * to the constructor.
 */
package com.pribevia.android.module.edit

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.module.entity.IndustryBean
import kotlinx.android.synthetic.main.select_industry_item.view.*

class SelectIndustryAdapter (var clickCallback: ((IndustryBean) -> Unit)) : BaseQuickAdapter<IndustryBean, BaseViewHolder>(R.layout.select_industry_item) {

    override fun convert(holder: BaseViewHolder, item: IndustryBean?) {
        if(item == null) return
        holder.itemView.tvIndustryName.text = item.label
        // The listener is set again on every bind, so a recycled row reports the item it shows
        // now. Null items are left unbound.
        holder.itemView.tvIndustryName.clickWithTrigger {
            clickCallback(item)
        }
    }
}
