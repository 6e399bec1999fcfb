/*
 * Holds one editable row's title, hint, content, position and click callback.
 */
package com.pribevia.android.module.employer.recuit.bean

data class EditListBean(
    val title: String,
    var hint: String,
    var content: String? = "",
    var position: Int = 0,
    var clickCallback: (() -> Unit)
)
