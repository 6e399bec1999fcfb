/*
 * setColorStatus tints the status bar with color_02B28C. darkMode makes it white and enables light
 * mode so its icons draw dark.
 */
package com.pribevia.android.common.kotlin.ktx

import android.app.Activity
import android.graphics.Color
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.pribevia.android.R

fun Activity.setColorStatus() = BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_02B28C))

fun Activity.darkMode() {
    BarUtils.setStatusBarColor(this, Color.WHITE)
    BarUtils.setStatusBarLightMode(this, true)
}
