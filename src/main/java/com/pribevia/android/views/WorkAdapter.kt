/*
 * Binds the right-hand grid as a sectioned list, with header rows filled by convertHead and work
 * rows by convert. Each click on a work row toggles that work in selectList, capped at maxCount,
 * and reports the result to clickCallback as a SelectEvent. Beans are compared by name and id, so
 * separately created beans for the same work count as one.
 */
package com.pribevia.android.views

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import kotlinx.android.synthetic.main.select_work_right_first_item.view.tvItemTitle
import kotlinx.android.synthetic.main.select_work_right_two_item.view.tvWorkName

class WorkAdapter(
    var list: List<WorkBean> = ArrayList(),
    var maxCount: Int = 1,
    var clickCallback: (SelectEvent) -> Unit
) : BaseSectionQuickAdapter<WorkBean, BaseViewHolder>(R.layout.select_work_right_two_item
    , R.layout.select_work_right_first_item, list) {

    /**
     * Persists across setNewData calls, so choices from several industries add up toward maxCount.
     */
    var selectList = mutableListOf<WorkBean>()

    override fun convertHead(holder: BaseViewHolder?, item: WorkBean?) {
        if (holder == null || item == null) return
        holder.itemView.tvItemTitle.text = item.name
    }

    override fun convert(holder: BaseViewHolder, item: WorkBean?) {
        if (item == null) return
        // Highlighting applies only in multiple choice; with maxCount 1, rows keep the colors from
        // their layout.
        if (maxCount > 1) {
            if (containBean(selectList, item)) {
                holder.itemView.tvWorkName.setStrokeColor(ColorUtils.getColor(R.color.color_02B28C))
                holder.itemView.tvWorkName.setTextColor(ColorUtils.getColor(R.color.color_02B28C))
            } else {
                holder.itemView.tvWorkName.setStrokeColor(ColorUtils.getColor(R.color.color_F6F5F5))
                holder.itemView.tvWorkName.setTextColor(ColorUtils.getColor(R.color.color_5D5D5D))
            }
        }
        holder.itemView.tvWorkName.text = item.name
        // With maxCount 1, a click never changes the selection here, so the limit check passes
        // while selectList is empty and every tap reports isSelect false.
        holder.itemView.clickWithTrigger {
            var isSelect = false
            // Example: with maxCount 3 and three works selected, tapping a fourth only shows a
            // toast and sends no event, while tapping a selected one still goes through and
            // deselects it.
            if (selectList.size >= maxCount && !containBean(selectList, item)) {
                ToastUtils.showShort("最多选择 $maxCount 个")
            } else {
                if (maxCount > 1) {
                    if (containBean(selectList, item)) {
                        removeBean(selectList, item)
                    } else {
                        selectList.add(item)
                        isSelect = true
                    }
                    // Rebinds this row so its stroke and text colors match the new state.
                    notifyItemChanged(holder.adapterPosition)
                }
                clickCallback.invoke(SelectEvent(item, isSelect))
            }
        }
    }

    private fun containBean(beans: List<WorkBean>, bean: WorkBean): Boolean {
        beans.forEach {
            if (bean.name == it.name && bean.id == it.id) {
                return true
            }
        }
        return false
    }

    /**
     * Removes only the first bean that matches on name and id; if none matches, removeIndex stays
     * -1 and the list is unchanged.
     */
    private fun removeBean(beans: MutableList<WorkBean>, bean: WorkBean) {
        var removeIndex = -1
        for (index in beans.indices) {
            val other = beans[index]
            if (bean.name == other.name && bean.id == other.id) {
                removeIndex = index
                break
            }
        }
        if (beans.size > removeIndex && removeIndex >= 0) {
            beans.removeAt(removeIndex)
        }
    }
}
