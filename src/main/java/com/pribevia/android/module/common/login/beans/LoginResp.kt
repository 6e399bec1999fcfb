package com.pribevia.android.module.common.login.beans

import java.io.Serializable

/**
 * @Description: 登录返回信息
 */
data class LoginResp(
    var secretKey: String? = "",

    var ticket: String? = "",   //登录凭证

    var accid: String? = "",   //IM登录
    var token: String? = "",   //IM登录

    var completeFlag: Int = 0,
    var bossCompanyFlag: Int = 0,

    var identity: Int = 0
) : Serializable
