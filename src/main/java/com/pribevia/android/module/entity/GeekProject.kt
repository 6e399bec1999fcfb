package com.pribevia.android.module.entity

import java.io.Serializable

/**
 * 项目经历
 */
data class GeekProject(
    var id: Long = 0L,
    var projectName: String? = "",
    var startTime: String? = "",
    var endTime: String? = "",
    var role: String? = "",
    var projectDes: String? = "",
    var score: String? = ""
) : Serializable
