package com.pribevia.android.module.entity

import java.io.Serializable

/**
 * A node of the job-type tree: category → position → sub-position.
 */
data class JobType(
    var id: Long = 0L,
    var name: String? = "",
    var child: List<JobType> = emptyList()
) : Serializable
