/*
 * List adapter that binds each Tip's name and address into two text views; a null item leaves the
 * recycled row's previous text unchanged.
 */
package com.pribevia.android.module.location

import android.widget.TextView
import com.amap.api.services.help.Tip
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R

class AddressTipsAdapter : BaseQuickAdapter<Tip, BaseViewHolder>(R.layout.suggest_location_item) {
    override fun convert(holder: BaseViewHolder, item: Tip?) {
        item?.let {
            holder.itemView.findViewById<TextView>(R.id.tvPlaceName).text = item.name

            holder.itemView.findViewById<TextView>(R.id.tvStreetName).text = item.address
        }
    }
}
