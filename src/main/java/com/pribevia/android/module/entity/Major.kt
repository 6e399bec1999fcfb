/*
 * Serializable major record whose SearchItem name is read live from the mutable majorName.
 */
package com.pribevia.android.module.entity

import com.pribevia.android.module.edit.SearchItem

import java.io.Serializable

data class Major(
    var majorName: String,
    var id: Long = 0L,
    var deleted: Int = 0
) : Serializable, SearchItem {

    override val itemName: String
        get() = majorName
}
