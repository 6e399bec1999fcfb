package com.pribevia.android.module.entity.resp

import java.io.Serializable

/**
 *
 *职位信息
 *
 */
data class JobTag(
    var id: Long?,
    var level: Int?,
    var name:  String? = "",
    var status: Int?,
    var cityName:  String? = "",
    var cityId: Long = 0,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
) : Serializable
