/*
 * Fallback binder that inflates q_default_item and binds no data to it.
 */
package com.pribevia.android.common.kotlin.list

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pribevia.android.R

class QDefaultViewBinder : QViewBinder<MultiItemEntity> {
    /**
     * Leaves the inflated layout unchanged for every item.
     */
    override fun convert(item: MultiItemEntity?, holder: BaseViewHolder?, position: Int, adapter: QMultiItemAdapter?) {

    }

    override fun getItemLayoutId(): Int {
        return R.layout.q_default_item
    }
}
