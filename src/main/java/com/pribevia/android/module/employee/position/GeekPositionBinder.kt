/*
 * Fills one geek_position_list_item row from a GeekPositionListBean and makes the row open that
 * job's detail screen. convert copies the job, location, education, experience, salary, avatar,
 * poster and company fields into the row's views. If the item or the holder is null, it binds
 * nothing. The click handler uses the top activity instead of a passed context and hands the
 * item's jobId to GeekPositionDetailActivity.
 */
package com.pribevia.android.module.employee.position

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.blankj.utilcode.util.ActivityUtils
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.ktx.visibleAndText
import com.pribevia.android.common.kotlin.list.QMultiItemAdapter
import com.pribevia.android.common.kotlin.list.QViewBinder

/**
 * 求职者我的职位绑定
 */
class GeekPositionBinder(val mViewModel: GeekPositionListViewModel) :
    QViewBinder<GeekPositionListBean> {
    override fun convert(
        item: GeekPositionListBean?,
        holder: BaseViewHolder?,
        position: Int,
        adapter: QMultiItemAdapter?
    ) {
        // When either argument is null, the row's views are left as they were.
        if (item != null && holder != null) {
            holder.itemView.apply {
                val tvPositionName = findViewById<TextView>(R.id.tvPositionName)
                tvPositionName.text = item.jobName

                val tvLocation = findViewById<TextView>(R.id.tvLocation)
                tvLocation.text = item.address

                val tvDistance = findViewById<TextView>(R.id.tvDistance)
                tvDistance.visibleAndText(item.distance)

                val tvDegree = findViewById<TextView>(R.id.tvDegree)
                tvDegree.text = item.eduDes

                val tvWorkYear = findViewById<TextView>(R.id.tvWorkYear)
                // Adds a fixed suffix to experienceDes; for example, "3年" becomes "3年工作经验".
                tvWorkYear.text = "${item.experienceDes}工作经验"

                val tvSalary = findViewById<TextView>(R.id.tvSalary)
                tvSalary.text = item.salary

                val ivHeader = findViewById<ImageView>(R.id.ivHeader)
                ivHeader.urlRound( item.avatar, 3F)

                val tvUserName = findViewById<TextView>(R.id.tvUserName)

                // Joins two fields with a middle dot; for example, userName "A" and doType "B"
                // give "A·B".
                tvUserName.text = "${item.userName}·${item.doType}"

                val tvUserDesc = findViewById<TextView>(R.id.tvUserDesc)
                tvUserDesc.text = item.companyName

                // Set on the whole item view on every bind. The lambda captures this bind's item,
                // so a recycled row opens the job it currently shows.
                clickWithTrigger {
                    val activity = ActivityUtils.getTopActivity()
                    GeekPositionDetailActivity.intent(activity, item.jobId)
                }
            }
        }
    }

    /**
     * Layout inflated for each row of this type; the ids looked up in convert must exist in it.
     */
    override fun getItemLayoutId(): Int {
        return R.layout.geek_position_list_item
    }
}
