/*
 * Holds a job posting's editable fields in a Serializable data class: codes for type, experience
 * and education, each beside a display text, plus salary as strings, a description, a map location
 * with address parts, and welfare labels.
 */
package com.pribevia.android.module.employer.recuit

import com.pribevia.android.module.edit.WelfareBean

import java.io.Serializable
import java.util.ArrayList

/**
 * Every property has a default, so EditJob() builds an empty job; wellLabels starts as null, not
 * as an empty list.
 */
data class EditJob(
    var jobId: Long = 0,
    var jobName: String? = "",
    var jobType: Long = 0,
    var jobTypeDes: String? = "",
    var experience: Int = 0,// 工作经验
    var experienceDes: String? = "",
    var edu: Int = 0,// 学历
    var eduDes: String? = "",
    var lowSalary: String? = "",
    var highSalary: String? = "",
    var monthSalary: String? = "",
    var details: String? = "", // 岗位描述
    var lat: Double? = 0.0,
    var lng: Double? = 0.0,
    var address: String? = "",
    var snippet: String? = "",
    var province: String? = "",
    var cityName: String? = "",
    var cityId: Long = 0,
    var adCode: Long = 0,
    var adName: String? = "",
    var businessArea: String? = "",
    var houseNo: String? = "",
    var wellLabels: ArrayList<WelfareBean>? = null
) : Serializable
