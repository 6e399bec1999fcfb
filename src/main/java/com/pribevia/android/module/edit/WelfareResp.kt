/*
 * Wraps a response carrying a nullable mutable list of WelfareBean.
 */
package com.pribevia.android.module.edit

import androidx.annotation.Keep

@Keep
data class WelfareResp(
    var data: MutableList<WelfareBean>? = null
)
