/*
 * Carries one job listing's text fields, contact details and string coordinates, extending
 * BaseListBean.
 */
package com.pribevia.android.module.entity

/**
 * Every parameter has a default, so a no-argument constructor exists; only jobName is read-only
 * after construction.
 */
data class HomeListJob(
    val jobName: String? = null,
    var salary: String? = null,
    var addressStr: String? = null,
    var distance: String? = null,
    var experienceDes: String? = null,
    var eduDes: String? = null,
    var userName: String? = null,   //联系人名称
    var doType: String? = null,
    var avatar: String? = null,   //联系人头像
    var companyName: String? = null,   //公司名称
    var jobId: Long = 0,
    var lat: String? = null,   //纬度
    var lng: String? = null,   //  经度
    var bossId: Long = 0,  //招聘者id
    var userId: Long? = 0,  //招聘者id
) : BaseListBean() {
}
