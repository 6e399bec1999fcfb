package com.pribevia.android.views.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

/**
 * Even gaps in a grid split into sections by full-row items (section headers): gapHorizontal
 * between columns, gapVertical between rows, and sectionEdgeHPadding / sectionEdgeVPadding
 * between a section's cells and its sides, top and bottom; all in dp. Every cell of a row gets
 * the same width. Full-row items get no gaps.
 */
class GridSectionAverageGapItemDecoration(
    private val gapHorizontal: Float,
    private val gapVertical: Float,
    private val sectionEdgeHPadding: Float,
    private val sectionEdgeVPadding: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = manager.spanCount
        val lookup = manager.spanSizeLookup
        val itemCount = state.itemCount
        if (lookup.getSpanSize(position) >= spanCount) return

        // The section runs from the item after the last full-row item to the one before the next.
        var first = position
        while (first > 0 && lookup.getSpanSize(first - 1) < spanCount) first--
        var last = position
        while (last < itemCount - 1 && lookup.getSpanSize(last + 1) < spanCount) last++
        val index = position - first
        val column = index % spanCount
        val row = index / spanCount
        val lastRow = (last - first) / spanCount

        val gap = ConvertUtils.dp2px(gapHorizontal).toFloat()
        val edge = ConvertUtils.dp2px(sectionEdgeHPadding).toFloat()
        // Each cell's share of the row's gaps, so all cells are equally wide.
        val share = (2 * edge + (spanCount - 1) * gap) / spanCount
        val left = edge + column * (gap - share)
        outRect.left = left.toInt()
        outRect.right = (share - left).toInt()
        outRect.top = if (row == 0) ConvertUtils.dp2px(sectionEdgeVPadding) else ConvertUtils.dp2px(gapVertical)
        outRect.bottom = if (row == lastRow) ConvertUtils.dp2px(sectionEdgeVPadding) else 0
    }
}
