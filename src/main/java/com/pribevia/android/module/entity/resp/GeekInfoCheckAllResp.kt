package com.pribevia.android.module.entity.resp

import java.io.Serializable

/**
 * all is 0 while the resume is incomplete.
 */
data class GeekInfoCheckAllResp(
    var all: Int = 0
) : Serializable
