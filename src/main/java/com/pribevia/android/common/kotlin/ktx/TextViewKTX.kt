/*
 * Sets the TextView's text to msg followed by lightText tinted color_02B28C, leaving out either
 * part when it is null or empty.
 */
package com.pribevia.android.common.kotlin.ktx

import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.pribevia.android.R

fun TextView.setChatColorHintMessage(msg: String?, lightText: String?) {
    val span = SpanUtils.with(this)
    if (!msg.isNullOrEmpty()) {
        span.append(msg)
    }
    if (!lightText.isNullOrEmpty()) {
        span.append(lightText).setForegroundColor(ColorUtils.getColor(R.color.color_02B28C))
    }
    span.create()
}
