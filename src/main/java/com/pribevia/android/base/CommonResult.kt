/*
 * Carries the outcome of a request: a success flag plus an optional code, message and payload.
 */
package com.pribevia.android.base

data class CommonResult(
    val isSuccess: Boolean,
    val code: Int = 0,
    val message: String? = "",
    val data: Any? = null,
)
