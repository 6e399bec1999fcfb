/*
 * Binds each SearchItem to a row showing its itemName and hands the tapped item to the constructor
 * callback, leaving what a selection does to the caller.
 */
package com.pribevia.android.module.edit

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger

class SimpleSearchAdapter(var callback: (bean: SearchItem) -> Unit) :
    BaseQuickAdapter<SearchItem, BaseViewHolder>(R.layout.simple_search_list_item) {
    override fun convert(helper: BaseViewHolder, item: SearchItem?) {
        // A null item leaves the row unbound and without a click handler.
        item?.let {
            helper.itemView.findViewById<TextView>(R.id.tvItemName).apply {
                text = item.itemName
            }
            helper.itemView.clickWithTrigger {
                callback.invoke(item)
            }
        }
    }
}
