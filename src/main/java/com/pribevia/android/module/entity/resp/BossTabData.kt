/*
 * Pairs a selected position in list with the JobTag entries.
 */
package com.pribevia.android.module.entity.resp

data class BossTabData(
    /**
     * 选中的下标
     */
    val index: Int,
    /**
     * 标签
     */
    var list: MutableList<JobTag>,
)
