/*
 * Visibility shortcuts where hidden means GONE, so the view takes no layout space, plus a
 * back-button click handler.
 */
package com.pribevia.android.common.kotlin.ktx

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.visible(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        gone()
    }
}

fun View.visibleByText(text: String?) {
    if (text.isNullOrBlank()) {
        this.gone()
    } else {
        this.visible()
    }
}

/**
 * The text is set even when blank, so a hidden view keeps no old text.
 */
fun TextView.visibleAndText(text: String?) {
    this.text = text
    if (text.isNullOrBlank()) {
        this.gone()
    } else {
        this.visible()
    }
}

fun View.asBackButton() {
    this.clickWithTrigger {
        // Only an AppCompatActivity context goes back; any other context makes the click do
        // nothing.
        context?.let {
            if (it is AppCompatActivity) it.onBackPressed()
        }
    }
}
