/*
 * Roots of the job-type tree from dict/jobType, in result.
 */
package com.pribevia.android.module.entity.resp

import com.pribevia.android.module.entity.JobType
import java.io.Serializable

data class JobTypeResp(
    var result: List<JobType>? = null
) : Serializable
