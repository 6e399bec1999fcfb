package com.pribevia.android.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ConvertUtils
import com.pribevia.android.R

/**
 * The "refresh" button of a resume or position. State 1 means refreshed already: the button reads
 * "已刷新" and is disabled; any other state reads "刷新" and can be tapped.
 */
class RefreshButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        textSize = 13f
        setTextColor(Color.WHITE)
        setBackgroundResource(R.drawable.bg_bt_primary)
        val padding = ConvertUtils.dp2px(12f)
        setPadding(padding, 0, padding, 0)
        setRefreshState(0)
    }

    fun setRefreshState(state: Int) {
        val refreshed = state == 1
        text = if (refreshed) "已刷新" else "刷新"
        isEnabled = !refreshed
    }
}
