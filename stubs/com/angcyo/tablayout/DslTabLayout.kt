package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import kotlin.math.max
import kotlin.math.min

/**
 * Stand-in for DslTabLayout (library not served here): a row whose children are the tabs, laid
 * out left to right at their own size. Tapping a tab selects it: the tab gets `isSelected`, a line
 * in the theme's colorPrimary is drawn under it, and the config's select callback is told which
 * tab was left and which was chosen. The first tab starts selected without a callback.
 */
class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    val tabLayoutConfig = DslTabLayoutConfig()

    /** Index of the selected tab, -1 while there is none. */
    var currentItemIndex = -1
        private set

    /** The pager that follows the tabs the user taps. */
    internal var viewPagerDelegate: ViewPager1Delegate? = null

    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val a = context.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorPrimary))
        color = a.getColor(0, 0xFF333333.toInt())
        a.recycle()
    }
    private val indicatorRect = RectF()

    fun configTabLayoutConfig(config: DslTabLayoutConfig.() -> Unit) {
        tabLayoutConfig.config()
    }

    /**
     * Selects the tab at [index]; [notify] tells the config's callback (for the tab left and the
     * tab chosen), [fromUser] says a tap caused it.
     */
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index !in 0 until childCount || index == currentItemIndex) {
            return
        }
        val old = currentItemIndex
        currentItemIndex = index
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
        if (notify) {
            if (old in 0 until childCount) {
                tabLayoutConfig.onSelectItemView(getChildAt(old), old, false, fromUser)
            }
            tabLayoutConfig.onSelectItemView(getChildAt(index), index, true, fromUser)
        }
        if (fromUser) {
            viewPagerDelegate?.viewPager?.currentItem = index
        }
        invalidate()
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(it), notify = true, fromUser = true) }
        if (currentItemIndex == -1) {
            currentItemIndex = indexOfChild(child)
        }
        child.isSelected = indexOfChild(child) == currentItemIndex
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        if (childCount == 0) {
            currentItemIndex = -1
        } else if (currentItemIndex >= childCount) {
            currentItemIndex = childCount - 1
            getChildAt(currentItemIndex).isSelected = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = paddingLeft + paddingRight
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            width += child.measuredWidth
            height = max(height, child.measuredHeight)
        }
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = paddingLeft
        val contentHeight = height - paddingTop - paddingBottom
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val top = paddingTop + (contentHeight - child.measuredHeight) / 2
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            left += child.measuredWidth
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val tab = if (currentItemIndex in 0 until childCount) getChildAt(currentItemIndex) else return
        val density = resources.displayMetrics.density
        val lineWidth = min(tab.width.toFloat(), 20 * density)
        val centerX = (tab.left + tab.right) / 2f
        indicatorRect.set(centerX - lineWidth / 2, tab.bottom - 3 * density, centerX + lineWidth / 2, tab.bottom.toFloat())
        canvas.drawRoundRect(indicatorRect, 1.5f * density, 1.5f * density, indicatorPaint)
    }
}

/** Part of the DslTabLayout stand-in: what a tab layout tells its owner. */
class DslTabLayoutConfig {

    /** Told (tab view, index, selected, from a tap) for the tab left and the tab chosen; its result is not used here. */
    internal var onSelectItemView: (itemView: View, index: Int, select: Boolean, fromUser: Boolean) -> Boolean =
        { _, _, _, _ -> false }
        private set

    fun setOnSelectItemView(action: (itemView: View, index: Int, select: Boolean, fromUser: Boolean) -> Boolean) {
        onSelectItemView = action
    }
}
