package com.pribevia.android.module.entity.resp

import java.io.Serializable

/**
 * 牛人主页
 *
 */
data class GeekMyJobPadResp(
    var pass: Long = 0,//通过
    var delivered: Long = 0,//投递
    var interview: Long = 0,//约面
    var collect: Long = 0,//收藏
    var workYear: String? = "",
    var gender: Int = 1,
    var iWant: Int = 0,
    var jobStatus: String? = "",
    var isAll: String? = "",
    var isShow: String? = "",
    var day: String? = "",
    var completeFlag: Int = 0,//牛人基本资料是否完整
    var userName: String? = "",
    var avatar: String? = "",
    var refreshStatus : Int =0,
    var eduDes : String?,//学历中文
    var age : String?//年龄
) : Serializable
