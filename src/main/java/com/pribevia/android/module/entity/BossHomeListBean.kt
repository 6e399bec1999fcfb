/*
 * Describes one list row keyed by geekId; calling BaseListBean() with no argument keeps its item
 * type zero, and locationDesc alone has no default.
 */
package com.pribevia.android.module.entity

data class BossHomeListBean(
    var geekId: Long = 0,
    var eduDes: String? = null,
    var graduateYear: String? = null,
    var avatar: String? = "",
    var userName: String? = "",
    var gender: Int = 0,
    var distance: String? = "",
    var eduLog: String? = "",
    var expLog: String? = "",
    var userDesc: String? = "",
    var locationDesc: String?
) : BaseListBean()
