package com.pribevia.android.common.kotlin.ktx

import android.view.View
import com.pribevia.android.R

/**
 * Clicks closer together than the trigger delay count once. The time of the last accepted click
 * and the delay are kept on the view, so clickWithTrigger and OnLazyClickListener (through
 * clickEnable) share them.
 */
private const val DEFAULT_TRIGGER_DELAY = 600L

private var View.triggerLastTime: Long
    get() = getTag(R.id.triggerLastTimeKey) as? Long ?: 0L
    set(value) = setTag(R.id.triggerLastTimeKey, value)

private var View.triggerDelay: Long
    get() = getTag(R.id.triggerDelayKey) as? Long ?: DEFAULT_TRIGGER_DELAY
    set(value) = setTag(R.id.triggerDelayKey, value)

/**
 * True when the trigger delay has passed since the last accepted click; the click is then
 * recorded as accepted.
 */
fun View.clickEnable(): Boolean {
    val now = System.currentTimeMillis()
    if (now - triggerLastTime >= triggerDelay) {
        triggerLastTime = now
        return true
    }
    return false
}

/**
 * Sets a click listener that runs block with this view, ignoring clicks within time ms of the last
 * one it ran for.
 */
fun <T : View> T.clickWithTrigger(time: Long = DEFAULT_TRIGGER_DELAY, block: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener {
        if (clickEnable()) {
            block(this)
        }
    }
}
