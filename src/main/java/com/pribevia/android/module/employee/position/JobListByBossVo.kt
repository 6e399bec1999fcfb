/*
 * Extends CommonListResp of JobItemVo entries with four nullable string fields, each defaulting to
 * an empty string.
 */
package com.pribevia.android.module.employee.position

import com.pribevia.android.module.entity.resp.CommonListResp

data class JobListByBossVo(
    var avatar:String?="",
    var userName:String?="",
    var doType:String?="",
    var companyName:String?="",
):CommonListResp<JobItemVo>()
