package com.pribevia.android.module.entity

import java.io.Serializable

/**
 *  描述：求职期望
 */

data class GeekJobWant(
        var geekId: Long = 0L, // 意向对象id
        var id: Long = 0L, // 对象主键
        var jobType: Long = 0L, // 工种编码
        var jobTypeDes: String? = null, // 工种
        var jobTypeTwo: Long? = null, // 职位编码
        var jobTypeDesTwo: String? = null, // 职位
        var jobTypeOne: Long? = null, // 职类编码
        var jobTypeDesOne: String? = null, // 职类
        var cityId: Int = 0, // 城市编码
        var cityName: String? = null, // 城市
        var salaryStart: String? = null, // 期望月薪（开始）
        var salaryEnd: String? = null, // 期望月薪（结束）
        var salaryMonth: String? = null,
        var industryId: Long = 0L, // 行业大类编码
        var industryDes: String? = null // 行业大类
) : Serializable
