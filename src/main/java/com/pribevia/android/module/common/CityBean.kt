/*
 * City entry for a sectioned list. The isHead flag and the areaName text are passed to
 * SectionEntity, which marks the entry as either a header or a row.
 */
package com.pribevia.android.module.common

import com.chad.library.adapter.base.entity.SectionEntity

data class CityBean(
    var areaId: Int = 0,
    var areaName: String? = "",

    var location: String? = "",

    var parentId: Long = 0,

    var pinyin: String? = "",

    var pinyinHeader: String? = "",

    var type: Int = 0,

    var isHead: Boolean = false
) : SectionEntity<String>(isHead, areaName)
