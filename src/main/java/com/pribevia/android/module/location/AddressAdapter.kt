/*
 * List adapter for PoiItem results that shows each item's title and snippet and colours the title
 * of one selected row differently. The selection is an adapter position held in the adapter:
 * selectPosition redraws every row, and setNewData clears the selection before loading new items.
 */
package com.pribevia.android.module.location

import android.widget.TextView
import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R

class AddressAdapter : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.listitem_place_send) {
    /**
     * -1 means no row is selected, because no adapter position is negative.
     */
    private var mSelectedPosition = -1

    fun selectPosition(position: Int) {
        mSelectedPosition = position
        notifyDataSetChanged()
    }

    override fun setNewData(data: MutableList<PoiItem>?) {
        mSelectedPosition = -1
        super.setNewData(data)
    }

    override fun convert(holder: BaseViewHolder, item: PoiItem?) {
        holder.itemView.findViewById<TextView>(R.id.placeName).text = item?.title
        holder.itemView.findViewById<TextView>(R.id.placeAdress).text = item?.snippet

        // Both branches set the colour, so a recycled row never keeps a highlight from a previous
        // item.
        if (mSelectedPosition == holder.adapterPosition) {
            holder.itemView.findViewById<TextView>(R.id.placeName)
                .setTextColor(ColorUtils.getColor(R.color.color_02B28C))
        } else {
            holder.itemView.findViewById<TextView>(R.id.placeName)
                .setTextColor(ColorUtils.getColor(R.color.color_333333))
        }
    }


}
