package com.pribevia.android.views.tag

import android.content.Context
import android.widget.BaseAdapter

/**
 * A list adapter over a fixed list; subclasses build the rows in getView.
 */
abstract class XListAdapter<T>(val context: Context, private val list: List<T>) : BaseAdapter() {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): T {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
