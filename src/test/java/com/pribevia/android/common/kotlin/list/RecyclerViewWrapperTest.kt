package com.pribevia.android.common.kotlin.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pribevia.lbase.LibTestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibTestApp::class)
class RecyclerViewWrapperTest {

    private class Row(val id: Int) : MultiItemEntity {
        override fun getItemType() = 0
    }

    private fun rows(view: View): List<Int> {
        if (view is RecyclerView) return (view.adapter as QMultiItemAdapter).data.map { (it as Row).id }
        if (view is ViewGroup) for (i in 0 until view.childCount) rows(view.getChildAt(i)).let { if (it.isNotEmpty()) return it }
        return emptyList()
    }

    @Test
    fun refreshReplacesRowsNextPageAppendsAndFailureKeepsThem() {
        val wrapper = RecyclerViewWrapper(RuntimeEnvironment.getApplication())
        wrapper.setItems(listOf(Row(1), Row(2)), true, true, true)
        wrapper.setItems(listOf(Row(3)), false, true, false)
        assertEquals(listOf(1, 2, 3), rows(wrapper))

        wrapper.setItems(emptyList(), false, false, false)
        wrapper.setItems(emptyList(), true, false, false)
        assertEquals(listOf(1, 2, 3), rows(wrapper))

        wrapper.setItems(listOf(Row(4)), true, true, false)
        assertEquals(listOf(4), rows(wrapper))
    }
}
