package com.pribevia.android.views

/**
 * A tap on a job in WorkAdapter: isAdd is true when it was added to the selection, false when it
 * was removed or the choice is single.
 */
data class SelectEvent(val bean: WorkBean, val isAdd: Boolean)
