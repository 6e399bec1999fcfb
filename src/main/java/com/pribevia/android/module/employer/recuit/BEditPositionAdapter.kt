/*
 * Renders each editable row of the position form from an EditListBean, showing its title and its
 * content, with the hint shown while the content is empty. Each bound bean records its data index,
 * and a click on the whole row runs the bean's own callback.
 */
package com.pribevia.android.module.employer.recuit

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.module.employer.recuit.bean.EditListBean

class BEditPositionAdapter : BaseQuickAdapter<EditListBean, BaseViewHolder>(R.layout.b_edit_position_layout) {

    override fun convert(holder: BaseViewHolder, item: EditListBean) {
        with(holder.itemView) {
            findViewById<TextView>(R.id.tvItemTitle).text = item.title
            findViewById<TextView>(R.id.tvItemContent).text = item.content ?: ""
            findViewById<TextView>(R.id.tvItemContent).hint = item.hint
            // Subtracting the header count turns the adapter position into a data index; with one
            // header view, the first bean at adapter position 1 gets 0.
            item.position = holder.adapterPosition - headerLayoutCount

            clickWithTrigger {
                item.clickCallback.invoke()
            }
        }
    }
}
