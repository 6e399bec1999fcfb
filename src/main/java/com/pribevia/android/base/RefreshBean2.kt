/*
 * Generic form of RefreshBean whose list holds items of type T.
 */
package com.pribevia.android.base

data class RefreshBean2<T>(
    val isRefresh: Boolean = true,
    val isSuccess: Boolean = false,
    val hasNext: Boolean = false,
    val list: List<T>? = null,
)
