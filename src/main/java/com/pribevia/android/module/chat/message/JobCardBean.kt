package com.pribevia.android.module.chat.message

import com.pribevia.android.module.edit.WelfareBean

/**
 * 发送职位消息的bean
 */
data class JobCardBean(
    val jobName: String? = null, //职位名称
    var salary: String? = null, //工资
    var salaryDesc: String? = null, //工资描述
    var addressStr: String? = null, //区域地址
    var distance: String? = null, //距离
    var experienceDes: String? = null, //经验
    var eduDes: String? = null, //学历
    var userName: String? = null, //用户昵称
    var doType: String? = null, //类型
    var avatar: String? = null, //头像
    var companyName: String? = null,//公司名称
    var jobId: Long = 0,
    var lat: String? = null,
    var lng: String? = null,
    var bossId: Long = 0,
    var userId: Long? = 0,
    var wellLabels: List<WelfareBean>?
)
