package com.pribevia.android.module.entity

/**
 * One entry of a server dictionary (education degrees, company scales, certificates).
 */
data class Dict(
    var code: Long = 0L,
    var name: String? = ""
)
