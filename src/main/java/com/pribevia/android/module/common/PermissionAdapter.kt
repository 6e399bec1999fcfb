/*
 * Binds each PermissionBean to a permission list row, showing its title, its description and an
 * opened or not-opened label whose text color follows hasOpen. Each row gets two click handlers.
 * Tapping the description opens UserProtocolActivity with the item's permissionDescUrl. Tapping
 * the row runs the item's own clickCallback, so the adapter holds no permission logic itself.
 */
package com.pribevia.android.module.common

import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger

class PermissionAdapter :
    BaseQuickAdapter<PermissionBean, BaseViewHolder>(R.layout.manage_permission_item) {

    override fun convert(holder: BaseViewHolder, item: PermissionBean?) {
        // A null item returns early and leaves the recycled row showing whatever it last
        // displayed.
        if (item == null) return
        holder.itemView.findViewById<TextView>(R.id.tvPermissionName).text = item.permissionTitle
        holder.itemView.findViewById<TextView>(R.id.tvPermissionHint).text = item.permissionDesc
        // Both branches set the text and the color, so a reused row never keeps the other state's
        // color.
        if (item.hasOpen) {
            holder.itemView.findViewById<TextView>(R.id.tvPermissionState).setText(R.string.opened)
            holder.itemView.findViewById<TextView>(R.id.tvPermissionState)
                .setTextColor(ColorUtils.getColor(R.color.color_333333))
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvPermissionState).setText(R.string.not_open)
            holder.itemView.findViewById<TextView>(R.id.tvPermissionState)
                .setTextColor(ColorUtils.getColor(R.color.color_B5B5B5))
        }

        holder.itemView.findViewById<TextView>(R.id.tvPermissionHint).clickWithTrigger {
            UserProtocolActivity.intent(it.context, item.permissionDescUrl)
        }

        holder.itemView.clickWithTrigger {
            item.clickCallback.invoke()
        }
    }

}
