package com.pribevia.android.module.entity

import java.io.Serializable

/**
 * 教育经历
 */
data class GeekEdu(
    var id: Long = 0L,
    var schoolName: String? = "",
    var startTime: String? = "",
    var endTime: String? = "",
    var majorDes: String? = "",
    var degree: Long = 0L,
    var degreeDes: String? = "",
    var eduDes: String? = ""
) : Serializable
