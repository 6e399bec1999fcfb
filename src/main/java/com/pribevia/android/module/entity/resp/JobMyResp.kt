/*
 * A job/my/list page: positions in result, the hasNext key read into isHasNext.
 */
package com.pribevia.android.module.entity.resp

import com.google.gson.annotations.SerializedName
import com.pribevia.android.module.entity.Job
import java.io.Serializable

data class JobMyResp(
    var result: List<Job>? = null,
    @SerializedName("hasNext")
    var isHasNext: Boolean? = false
) : Serializable
