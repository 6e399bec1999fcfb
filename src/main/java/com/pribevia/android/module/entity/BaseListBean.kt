/*
 * Supplies a mutable item type, zero by default, which getItemType reports to multi-type list
 * adapters for choosing row layouts.
 */
package com.pribevia.android.module.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

open class BaseListBean(var mItemType: Int = 0) : MultiItemEntity, Serializable {

    override fun getItemType(): Int {
        return mItemType
    }

}
