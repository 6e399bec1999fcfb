/*
 * One page of list items, flagging refresh versus load-more, success and whether another page
 * follows.
 */
package com.pribevia.android.base

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RefreshBean(
    val isRefresh: Boolean = true,
    val isSuccess: Boolean = false,
    val hasNext: Boolean = false,
    val list: List<MultiItemEntity>? = null,
)
