/*
 * Click listener that passes a non-null view to onLazyClick only when v.clickEnable() returns
 * true.
 */
package com.pribevia.android.common.kotlin.ktx

import android.view.View

interface OnLazyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (v != null && v.clickEnable()) {
            onLazyClick(v)
        }
    }

    fun onLazyClick(v: View)
}
