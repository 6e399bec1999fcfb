package com.pribevia.android.module.entity

import java.io.Serializable

/**
 * 工作经验; endTime is "至今" for a job still held.
 */
data class GeekExp(
    var id: Long = 0L,
    var company: String? = "",
    var startTime: String? = "",
    var endTime: String = "",
    var jobType: Long = 0L,
    var jobTypeDes: String? = "",
    var jobDes: String? = ""
) : Serializable
