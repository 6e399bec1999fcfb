package com.pribevia.android.common.kotlin.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * A pull-to-refresh list: a SmartRefreshLayout around a vertical RecyclerView whose rows a
 * QMultiItemAdapter draws with the binder registered for each item type. Pulling down asks the
 * OnRefreshListener for page one, pulling up at the end asks the OnLoadMoreListener for the next.
 */
class RecyclerViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnRefreshListener {
        fun onRefresh()
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    val refreshLayout = SmartRefreshLayout(context)
    private val recyclerView = RecyclerView(context)
    private val adapter = QMultiItemAdapter(ArrayList())

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        refreshLayout.setRefreshContent(recyclerView)
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Items whose getItemType() is type are drawn by binder.
     */
    fun <T> register(type: Int, binder: QViewBinder<T>) {
        adapter.addItemType(type, binder)
    }

    /**
     * Shows the result of a page request: a refresh replaces the rows, a next page is appended.
     * A failed request keeps the rows and the load-more state; a successful one without hasNext
     * marks the list as complete.
     */
    fun setItems(list: List<MultiItemEntity>, isRefresh: Boolean, isSuccess: Boolean, hasNext: Boolean) {
        if (isRefresh) {
            if (isSuccess) {
                adapter.setNewData(ArrayList(list))
            }
            refreshLayout.finishRefresh(0, isSuccess, if (isSuccess) !hasNext else null)
        } else {
            if (isSuccess) {
                adapter.addData(adapter.data.size, list)
            }
            refreshLayout.finishLoadMore(0, isSuccess, isSuccess && !hasNext)
        }
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        refreshLayout.setOnRefreshListener { listener.onRefresh() }
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        refreshLayout.setOnLoadMoreListener { listener.onLoadMore() }
    }
}
