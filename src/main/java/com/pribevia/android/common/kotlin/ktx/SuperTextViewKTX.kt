/*
 * Switches a SuperTextView's enabled state and its shader background together.
 */
package com.pribevia.android.common.kotlin.ktx

import com.coorchice.library.SuperTextView

fun SuperTextView.enableBg(enable: Boolean) {
    this.isEnabled = enable
    this.setShaderEnable(enable)
}
