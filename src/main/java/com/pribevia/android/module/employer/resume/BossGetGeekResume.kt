/*
 * Holds one candidate resume entry for a list; geekId is the only non-nullable field, and every
 * field stays mutable.
 */
package com.pribevia.android.module.employer.resume

import com.pribevia.android.module.entity.BaseListBean

data class BossGetGeekResume(
        var avatar: String?,
        var expLog: String?,
        var geekId: Long,
        var gender: Int?,
        var graduateYear: String?,
        var lat: String?,
        var lng: String?,
        var resumeLinkCreateTime: String?,
        var userName: String?) : BaseListBean()
