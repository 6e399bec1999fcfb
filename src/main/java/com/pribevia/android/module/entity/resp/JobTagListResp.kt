package com.pribevia.android.module.entity.resp

import java.io.Serializable

/**
 *
 *职位列表信息
 */
data class JobTagListResp(
    var jobTagList: List<JobTag>? = null
) : Serializable
