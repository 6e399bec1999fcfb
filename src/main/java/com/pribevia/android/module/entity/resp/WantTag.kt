package com.pribevia.android.module.entity.resp

import java.io.Serializable

/**
 *
 *职位信息
 */
data class WantTag(
    var id: Long?,
    var level: Int?,
    var name:  String? = "",
    var status: Int?
) : Serializable
