/*
 * Builds a two-pane picker: the left list shows the industries held in mList, and the right
 * two-column grid shows the works of the chosen industry through WorkAdapter. Taps on a work go to
 * WorkAdapter, which keeps the selection and calls back here. With maxCount 1 the tapped bean goes
 * straight to selectCallback; otherwise tagLayout mirrors the selection as removable tags. The
 * view's context must be a LifecycleOwner, because mList is observed with it during construction.
 */
package com.pribevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import co.lujun.androidtagview.TagView
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.views.recyclerview.GridSectionAverageGapItemDecoration
import kotlinx.android.synthetic.main.select_work_view.view.*

class SelectWorkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Invoked only while maxCount is 1, with the tapped work; in multiple choice the caller reads
    // selectList instead.
    var selectCallback: ((WorkBean) -> Unit)? = null
    // Each value set here replaces the industry list and resets the grid to the first industry's
    // works; an empty or null list leaves the grid as it was.
    var mList = MutableLiveData<List<WorkBean>>()

    // The initial 5 does not pass through this setter; the adapter is created with it.
    var maxCount = 5
        set(value) {
            field = value
            // Keeps the adapter's selection limit and highlighting rule in step with this view
            // after construction.
            workAdapter.maxCount = value
        }
    private val industryAdapter by lazy {
        // When the adapter reports a bean, the grid switches to that bean's sub list.
        IndustryAdapter { pos, bean ->
            workAdapter.setNewData(bean?.subList)
        }
    }
    private val workAdapter: WorkAdapter by lazy {
        WorkAdapter(maxCount = maxCount) {
            // Single choice reports straight to the caller; multiple choice mirrors the selection as tags
            if (maxCount == 1) {
                selectCallback?.invoke(it.bean)
            } else {
                // Tags are appended in tap order, the same order in which WorkAdapter appends to
                // selectList; onTagCrossClick depends on the two orders matching.
                if (it.isAdd) {
                    tagLayout.addTag(it.bean.name)
                } else {
                    // Removal goes by name only, so the first tag with the same text is removed.
                    removeTag(it.bean)
                }
                if (maxCount > 1) {
                    if (workAdapter.selectList.isNullOrEmpty()) {
                        tagLayout.gone()
                    } else {
                        tagLayout.visible()
                    }
                }
            }
        }
    }

    init {
        // Inflation must come first, because the synthetic view properties used below resolve
        // against the inflated children.
        LayoutInflater.from(context).inflate(
            R.layout.select_work_view,
            this,
            true
        )
        leftRecyclerview.adapter = industryAdapter
        rightRecyclerview.layoutManager = GridLayoutManager(context, 2)
        rightRecyclerview.addItemDecoration(
            GridSectionAverageGapItemDecoration(
                12f,
                6f,
                12f,
                12f
            )
        )
        rightRecyclerview.adapter = workAdapter

        // The cast throws ClassCastException if the view is built with a context that is not a
        // LifecycleOwner.
        mList.observe(context as LifecycleOwner, Observer {
            industryAdapter.setNewData(it)
            if (!it.isNullOrEmpty()) {
                workAdapter.setNewData(it[0].subList)
            }
        })

        // Reads the industry from mList rather than from the adapter. The bounds check ignores a
        // stale position, for example position 4 when mList holds 3 industries.
        industryAdapter.setOnItemClickListener { adapter, view, position ->
            val industryBeans = mList.value
            if (industryBeans != null && position < industryBeans.size) {
                workAdapter.setNewData(industryBeans[position].subList)
            }
        }
    }

    // Returns the adapter's live list, not a copy, so later taps change what the caller holds.
    val selectList: List<WorkBean> get() = workAdapter.selectList

    // The passed list itself becomes the adapter's selection and is changed by later taps and tag
    // removals. Set maxCount first, since tags are built only when it exceeds 1.
    fun setDefaultSelectList(selectedList: MutableList<WorkBean>) {
        workAdapter.selectList = selectedList
        showSelectTags()
    }

    private fun showSelectTags() {
        if (maxCount > 1) {
            tagLayout.tags = workAdapter.selectList.map { it.name }
            // The cross-click listener is installed only here, so tags can be removed by their
            // cross only after setDefaultSelectList.
            tagLayout.setOnTagClickListener(object : TagView.OnTagClickListener {
                override fun onTagCrossClick(position: Int) {
                    tagLayout.removeTag(position)
                    // Removes by index, which relies on tags and selectList sharing the same
                    // order; for example, with tags [A, B, C], crossing B removes index 1 from
                    // both.
                    workAdapter.selectList.removeAt(position)
                    workAdapter.notifyDataSetChanged()
                }

                override fun onTagClick(position: Int, text: String?) { }
                override fun onTagLongClick(position: Int, text: String?) { }
                override fun onSelectedTagDrag(position: Int, text: String?) { }
            })
            if (workAdapter.selectList.isNullOrEmpty()) {
                tagLayout.gone()
            } else {
                tagLayout.visible()
            }
        }
    }

    // Scans the tag texts for the first one equal to the bean's name; if none matches, removeChild
    // stays -1 and nothing is removed.
    private fun removeTag(removeBean: WorkBean) {
        var removeChild = -1
        for (i in 0 until tagLayout.childCount) {
            val tagText = tagLayout.getTagText(i)
            if (tagText == removeBean.name) {
                removeChild = i
                break
            }
        }
        if (removeChild >= 0 && tagLayout.childCount > removeChild) {
            tagLayout.removeTag(removeChild)
        }
    }

}
