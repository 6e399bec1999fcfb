/*
 * Describes one picker wheel: its entries and which entry starts selected.
 */
package com.pribevia.android.views.dialog

data class PickOption (
    val defaultPosition: Int = 0,
    var list: List<String?>? = null,
)
