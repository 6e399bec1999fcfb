/*
 * Binds the select-city rows: head entries use the title layout and show areaName as a section
 * title, and other entries use the city layout. A tap on a city passes that CityBean to
 * clickCallback.
 */
package com.pribevia.android.module.common

import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger

/**
 * 共用的选择城市列表
 */
class SelectCityAdapter(
    val list: List<CityBean>,
    var clickCallback: ((CityBean) -> Unit)
) :
    BaseSectionQuickAdapter<CityBean, BaseViewHolder>(
        R.layout.select_city_item,
        R.layout.select_city_item_title,
        list
    ) {
    override fun convertHead(helper: BaseViewHolder?, item: CityBean?) {
        if (helper != null && item != null) {
            helper.itemView.findViewById<TextView>(R.id.tvCityTitle).text = item.areaName
        }
    }

    override fun convert(helper: BaseViewHolder, item: CityBean?) {
        if (item != null) {
            helper.itemView.findViewById<TextView>(R.id.tvCityName).text = item.areaName
            // 监听城市点击
            helper.itemView.clickWithTrigger {
                clickCallback.invoke(item)
            }
        }
    }

}
