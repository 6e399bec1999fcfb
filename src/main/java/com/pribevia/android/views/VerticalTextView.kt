/*
 * Measures and draws the text one character per line. The width is the widest character and the
 * height is one font line per character. onDraw steps the baseline down by that same line height,
 * so the drawing fills the measured box.
 */
package com.pribevia.android.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that writes its text top to bottom, one character under the other, centred.
 */
class VerticalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * This is recomputed from the paint on every read, so a change of text size takes effect. With
     * ascent -18 and descent 5 it gives 23.
     */
    private val lineHeightPx: Float
        get() = paint.fontMetrics.let { it.descent - it.ascent }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val chars = text?.toString().orEmpty()
        var width = 0f
        for (c in chars) {
            width = maxOf(width, paint.measureText(c.toString()))
        }
        val height = lineHeightPx * chars.length
        // The +1 covers the fraction lost when the float is cut to int; resolveSize then applies
        // the parent's limit.
        setMeasuredDimension(
            resolveSize((width + paddingLeft + paddingRight).toInt() + 1, widthMeasureSpec),
            resolveSize((height + paddingTop + paddingBottom).toInt() + 1, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val chars = text?.toString().orEmpty()
        paint.color = currentTextColor
        paint.drawableState = drawableState
        val centreX = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        // ascent is negative, so subtracting it places the first baseline one ascent below the top
        // padding.
        var baseline = paddingTop - paint.fontMetrics.ascent
        for (c in chars) {
            val s = c.toString()
            canvas.drawText(s, centreX - paint.measureText(s) / 2f, baseline, paint)
            baseline += lineHeightPx
        }
    }
}
