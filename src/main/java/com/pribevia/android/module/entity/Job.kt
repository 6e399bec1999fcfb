package com.pribevia.android.module.entity

/**
 * One of a boss's positions in the management list. refreshStatus 1 = refreshed.
 */
data class Job(
    var id: Long = 0L,
    var jobName: String? = "",
    var address: String? = "",
    var experienceDes: String? = "",
    var eduDes: String? = "",
    var lowSalary: String? = "",
    var highSalary: String? = "",
    var refreshStatus: Int = 0
) : BaseListBean()
