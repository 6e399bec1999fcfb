/*
 * Holds one row of a job list as a data class that extends BaseListBean. Its text fields are
 * nullable strings, lat and lng included, while jobId and bossId default to 0.
 */
package com.pribevia.android.module.employee.position

import com.pribevia.android.module.entity.BaseListBean

data class GeekPositionListBean(
        var jobName: String? = null,
        var salary: String? = null,
        var address: String? = null,
        var distance: String? = null,
        var experienceDes: String? = null,
        var eduDes: String? = null,
        var userName: String? = null,
        var doType: String? = null,
        var avatar: String? = null,
        var companyName: String? = null,
        var jobId: Long = 0,
        var lat: String? = null,
        var lng: String? = null,
        var bossId: Long = 0,
        var userId: Long? = 0
) : BaseListBean() {


}
