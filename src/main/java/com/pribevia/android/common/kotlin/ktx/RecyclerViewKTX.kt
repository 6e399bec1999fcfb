/*
 * Scrolls the list so the item at position sits offset pixels from the start, through its layout
 * manager.
 */
package com.pribevia.android.common.kotlin.ktx

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils

/**
 * 滚动到指定位置，并偏移 offset 像素
 */
fun RecyclerView.scrollToTop(position: Int, offset: Int = 0) {
    // A negative position is ignored, and so is any layout manager that is not a
    // LinearLayoutManager.
    if (position >= 0) {
        val layoutManager = this.layoutManager
        when (layoutManager) {
            is LinearLayoutManager -> {
                layoutManager.scrollToPositionWithOffset(position, offset)
            }
            is GridLayoutManager -> {
                layoutManager.scrollToPositionWithOffset(position, offset)
                LogUtils.i("")
            }
        }
    }
}
