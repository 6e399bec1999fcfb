/*
 * Holds a geek's basic profile for Java serialization; each date is split into a year string and a
 * month string, and each defaults to empty.
 */
package com.pribevia.android.module.entity.resp

import java.io.Serializable

/**
 * edu is a numeric code kept beside its text form eduDes, and gender is an Int that defaults to 0.
 */
data class GeekBasicInfo(
    var avatar: String? = null,
    var userName: String? = null,
    /**
     * 性别
     */
    var gender: Int = 0,
    /**
     * 入职年份
     */
    var goWorkYear: String? = "",
    /**
     * 入职月份
     */
    var goWorkMonth: String? = "",
    /**
     * 出生月份
     */
    var birthMonth: String? = "",
    /**
     * 出生年份
     */
    var birthYear: String? = "",
    /**
     * 学历
     */
    var edu: Long = 0L,
    var eduDes: String? = null,
    /**
     * 毕业月份
     */
    var graduateMonth: String? = "",
    /**
     * 毕业年份
     */
    var graduateYear: String? = "",
    /**
     * 微信号
     */
    var weixin: String? = "",
    /**
     * 邮箱
     */
    var email: String? = ""
) : Serializable
