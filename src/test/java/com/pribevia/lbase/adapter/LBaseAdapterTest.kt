/*
 * Checks LBaseAdapter through a real ListView. The Names subclass inflates a one-text row and
 * fills it through getWidgetView. rows lays the list out at 480×800 and reads the texts of its
 * child views. Items added at the front and at the back end up in order, and setData replaces the
 * whole list.
 */
package com.pribevia.lbase.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ListView
import android.widget.TextView
import com.pribevia.lbase.LibTestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibTestApp::class)
class LBaseAdapterTest {
    /** An adapter as a screen writes one: a text row a name, its view found through the row's holder. */
    class Names(context: Context) : LBaseAdapter<String>(context) {
        /**
         * Reuses convertView when the ListView passes one, so the text is set on every call;
         * otherwise a recycled row would keep its old name.
         */
        override fun getView(position: Int, convertView: View?, data: String?, inflater: LayoutInflater): View {
            val row = convertView ?: inflater.inflate(android.R.layout.simple_list_item_1, null)
            getWidgetView<TextView>(row, android.R.id.text1).text = data
            return row
        }
    }

    /**
     * A ListView creates child views only while laying out, so it is measured and laid out at a
     * fixed size before the children are counted.
     */
    private fun ListView.rows(): List<String> {
        measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
        return (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun aListViewShowsTheRowsInTheOrderTheyWereAddedAndReusedRowsShowNewData() {
        val list = ListView(RuntimeEnvironment.getApplication())
        val adapter = Names(list.context)
        list.adapter = adapter
        // "c" goes in first, then "a" and "b" ahead of it, then "d" after it; the result a, b, c,
        // d shows addDataForFirst keeps the order of the list it is given.
        adapter.addDataForLast("c")
        adapter.addDataForFirst(listOf("a", "b"))
        adapter.addDataForLast(listOf("d"))
        adapter.notifyDataSetChanged()
        assertEquals(listOf("a", "b", "c", "d"), list.rows())

        // setData drops the four earlier items; the same ListView then shows only the new two.
        adapter.setData(mutableListOf("x", "y"))
        adapter.notifyDataSetChanged()
        assertEquals(listOf("x", "y"), list.rows())
    }
}
