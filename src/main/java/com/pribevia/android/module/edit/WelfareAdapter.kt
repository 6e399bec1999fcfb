/*
 * Shows welfare options grouped under section headers and keeps their selection in step with the
 * SelectWelfareViewModel's selectedList and count. Tapping an item toggles it: deselecting removes
 * it, and selecting first checks viewModel.maxCount. In a single-choice group, selecting an item
 * replaces the item already chosen with the same parent. Each bean's isSelect flag drives the
 * colors, so rebinding through convert restores the right look.
 */
package com.pribevia.android.module.edit

import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.visible

class WelfareAdapter(var list: MutableList<WelfareBean>, val viewModel: SelectWelfareViewModel) :
    BaseSectionQuickAdapter<WelfareBean, BaseViewHolder>(
        R.layout.welfare_item,
        R.layout.welfare_title,
        list
    ) {

    override fun convert(helper: BaseViewHolder, item: WelfareBean?) {
        item?.also {
            helper.itemView.findViewById<SuperTextView>(R.id.tvWelfare).text = it.wellName
            // 刷新时根据数据源重新设置item状态
            setSelectedState(it.isSelect, helper)
            // Every path that changes selectedList also sets isSelect, repaints the row and
            // republishes count, which keeps the three consistent.
            helper.itemView.clickWithTrigger { _ ->
                if (it.isSelect) {
                    // 如果已被选中, 取消选中
                    viewModel.selectedList.remove(it)
                    it.isSelect = false
                    setSelectedState(it.isSelect, helper)
                    viewModel.count.value = viewModel.selectedList.size
                } else {
                    // 如果被选中的数量达到最大选择数, 只提示, 不再选中
                    if (viewModel.selectedList.size >= viewModel.maxCount) {
                        // At the limit the tap only shows a toast; with maxCount 3 and three
                        // chosen, a fourth tap changes nothing.
                        return@clickWithTrigger ToastUtils.showShort("最多选择${viewModel.maxCount}个")
                    }
                    // 如果是单选
                    if (it.isOneChoice == SINGLE_CHOICE_FLAG) {
                        // 查找同一分组中已选中的bean
                        var selectedInGroup: WelfareBean? = null
                        // Only the first selected bean with the same parent is replaced.
                        for (bean in viewModel.selectedList) {
                            if (bean.parent == it.parent) {
                                selectedInGroup = bean
                                break
                            }
                        }
                        // 如果此处返回了非空的bean, 那么就要取消该bean的选中状态
                        selectedInGroup?.let { bean ->
                            // 使该bean选中状态立即生效
                            viewModel.selectedList.remove(bean)
                            bean.isSelect = false
                            // The other row's holder is not at hand, so its position is looked up
                            // and notifyItemChanged rebinds it through convert, which repaints it
                            // from the now false isSelect; a bean missing from data gives -1 and
                            // is skipped.
                            val pos = data.indexOf(bean)
                            if (pos >= 0 && data.size > pos) {
                                notifyItemChanged(pos)
                            }
                        }
                    }
                    // 把item添加到选择数组中, 计数+1
                    viewModel.selectedList.add(it)
                    it.isSelect = true
                    setSelectedState(it.isSelect, helper)
                    viewModel.count.value = viewModel.selectedList.size
                }
            }
        }
    }

    /**
     * Applies either the selected or the unselected pair of text color and solid fill to the
     * label, both taken from color resources.
     */
    private fun setSelectedState(isSelect: Boolean, helper: BaseViewHolder) {
        if (isSelect) {
            helper.itemView.findViewById<SuperTextView>(R.id.tvWelfare)
                .setTextColor(ColorUtils.getColor(R.color.color_02B28C))
            helper.itemView.findViewById<SuperTextView>(R.id.tvWelfare)
                .setSolid(ColorUtils.getColor(R.color.color_1902B28C))
        } else {
            helper.itemView.findViewById<SuperTextView>(R.id.tvWelfare)
                .setTextColor(ColorUtils.getColor(R.color.color_2B2B2B))
            helper.itemView.findViewById<SuperTextView>(R.id.tvWelfare)
                .setSolid(ColorUtils.getColor(R.color.color_F8F9FA))
        }
    }

    /**
     * Headers show the group name from wellName and reveal the subtitle view only for
     * single-choice groups.
     */
    override fun convertHead(holder: BaseViewHolder?, item: WelfareBean?) {
        holder?.also { viewHolder ->
            item?.also {
                viewHolder.itemView.findViewById<TextView>(R.id.tvItemTitle).apply {
                    text = item.wellName
                }
                viewHolder.itemView.findViewById<TextView>(R.id.tvItemSubTitle).visible(it.isOneChoice == SINGLE_CHOICE_FLAG)
            }
        }
    }

}
