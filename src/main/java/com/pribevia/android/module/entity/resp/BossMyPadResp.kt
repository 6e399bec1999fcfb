/*
 * Defines auth status codes 1 to 4 for BossMyPadResp, a summary of counts and display strings.
 */
package com.pribevia.android.module.entity.resp

const val AUTH_NONE = 1 //未认证
const val AUTH_UNDER_REVIEW = 2 //认证审批中
const val AUTH_DONE = 3//认证完成
const val AUTH_FAIL = 4//认证失败

/**
 * auth defaults to 0, which is none of the AUTH_ codes.
 */
data class BossMyPadResp(
    var auth: Int = 0,
    var authStr: String? = "",
    var avatar: String?,
    var bossName: String?,
    var company: String?,
    var day: String?,
    //投递数量
    var delivered: Int?,
    var doType: String?,
    var interview: Int?,
    var pass: Int?,
    var gender: Int = 0,
    var positionCountStr: String? = "",
    //完成标识
    var completeFlag: Int = 0,
)
