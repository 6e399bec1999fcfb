package com.pribevia.android.module.entity

/**
 * A company as found by name, created, or certified. usefulId is what a boss joining it sends as
 * companyId.
 */
data class Company(
    var id: Long = 0L,
    var usefulId: Long? = null,
    var companyName: String? = "",
    var shortName: String? = "",
    var logo: String? = ""
) : BaseListBean()
