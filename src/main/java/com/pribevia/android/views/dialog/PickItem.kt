/*
 * Pairs an id with the text shown for one selectable item.
 */
package com.pribevia.android.views.dialog

data class PickItem (
    var id: Long,
    var itemContent: String,
)
