/*
 * Holds a job seeker's profile, including career start year and month, expectations, certificates,
 * location, a deletion flag and work, education and project lists, and turns the start year into a
 * work-experience label.
 */
package com.pribevia.android.module.user.bean

import com.blankj.utilcode.util.TimeUtils
import com.pribevia.android.module.entity.BaseListBean
import com.pribevia.android.module.entity.GeekEdu
import com.pribevia.android.module.entity.GeekExp
import com.pribevia.android.module.entity.GeekProject
import java.util.Calendar

/**
 * As a data class, equals, hashCode and copy use every constructor field, the three history lists
 * included.
 */
data class UserGeek(
    var id: Long? = null,
    var userId: Long = 0,
    var role: Int = 0,
    var des: String? = null,//  自我介绍
    var goWorkYear: String? = "",//  进入职场年份
    var goWorkMonth: String? = "",//  进入职场月份
    var createTime: String = "",//  创建时间
    var updateTime: String = "",//  更新时间
    var iwant: String = "",//  想要寻找的公司
    var iwantDes: String = "",//  对职业的期望描述
    var icert: String? = null,//  证书
    var icertDes: String? = null,// 证书说明
    var wechatNo: String = "",//  微信号
    var jobStatus: Int = 0,//  是否在求职中
            var lng: Double = 0.0,//  经度
    var lat: Double = 0.0,//  纬度
    var deleted: Int = 0,//  0.正常 1.删除
    var geekExps: List<GeekExp>? = null,//  工作经验
    var geekEdus: List<GeekEdu>? = null,//  教育经历
    var geekProjects: List<GeekProject>? = null//  项目经历
) : BaseListBean() {
    /**
     * 获取工作经验
     */
    fun getWorkExperience(): String {
        if (goWorkYear.isNullOrEmpty()) return ""
        // A year that is not a number also gives an empty label.
        val startYear: Int = goWorkYear?.toIntOrNull() ?: return ""
        val year = TimeUtils.getValueByCalendarField(Calendar.YEAR)
        // The count is the current calendar year minus the start year, so a start five years back
        // gives "5年以上工作经验".
        return "${year - startYear}年以上工作经验"

    }

    fun getCertificateList() {

    }


}
