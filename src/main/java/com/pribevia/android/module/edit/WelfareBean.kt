/*
 * Describes one welfare entry; isHead and wellName are also handed to SectionEntity, which marks
 * headers and their text.
 */
package com.pribevia.android.module.edit

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.SectionEntity

@Keep
data class WelfareBean(
    val id: Int = 0,
    val parent: Int = 0,
    var isHead: Boolean = false,
    var isOneChoice: Int = 1,
    var wellName: String? = "",
    var isSelect: Boolean = false,
    var child: MutableList<WelfareBean>? = null
) : SectionEntity<String>(isHead, wellName)
