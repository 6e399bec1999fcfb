/*
 * Holds one job's details as a mutable data class that Java can serialize, so equality, hashing
 * and copy cover every property.
 */
package com.pribevia.android.module.entity.resp

import com.pribevia.android.module.edit.WelfareBean
import java.io.Serializable

/**
 * Every property except wellLabels, salaryDetail and salaryDesc has a default, so those three must
 * be passed to the constructor; lat and lng stay null unless coordinates are given.
 */
data class GeekJobDetail(
    var jobName: String? = null,//职位名称
    var jobStatus: Int = 0,
    var salary: String? = null,
    var addressStr: String? = null,
    var addressDetail: String? = null,
    var distance: String? = null,
    var experienceDes: String? = null,
    var eduDes: String? = null,//学历要求
    var userName: String? = null,//职位发布者名称
    var doType: String? = null,
    var avatar: String? = null,//布者头像
    var companyName: String? = null,//公司名称
    var companyShortName: String? = "",//公司名称缩写
    var jobId: Long = 0,
    var details: String? = null,//职位描述
    var lat: Double? = null,
    var lng: Double? = null,
    var bossId: Long = 0,
    var userId: Long = 0,
    var gender: Int = 0,
    var companyLogo: String? = "",
    var companyScaleDes: String? = "",
    var collected: Boolean = false,
    var accid: String? = "",
    var wellLabels: List<WelfareBean>?,
    var salaryDetail: String?,
    var salaryDesc: String?,
) : Serializable
