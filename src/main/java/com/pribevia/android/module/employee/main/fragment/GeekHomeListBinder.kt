/*
 * Fills one geek_home_list_item row from a HomeListJob and opens that job's detail screen on tap.
 * GeekHomeFragment registers it as view type 0 and passes in its view model.
 */
package com.pribevia.android.module.employee.main.fragment

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.ktx.visibleAndText
import com.pribevia.android.common.kotlin.list.QMultiItemAdapter
import com.pribevia.android.common.kotlin.list.QViewBinder
import com.pribevia.android.module.employee.position.GeekPositionDetailActivity
import com.pribevia.android.module.entity.HomeListJob

class GeekHomeListBinder(var viewModel: GeekHomeViewModel):QViewBinder<HomeListJob>{
    override fun getItemLayoutId(): Int = R.layout.geek_home_list_item

    override fun convert(
        item: HomeListJob?,
        holder: BaseViewHolder?,
        position: Int,
        adapter: QMultiItemAdapter?
    ) {
        // A null item or holder returns at once, leaving the row's earlier contents.
        if (item ==null || holder ==null)return
        holder.itemView.run {
            findViewById<TextView>(R.id.tvPositionName).text =item.jobName
            findViewById<TextView>(R.id.tvLocation).text =item.addressStr
            findViewById<TextView>(R.id.tvDistance).visibleAndText(item.distance)
            findViewById<TextView>(R.id.tvDegree).text =item.eduDes
            // The suffix 工作经验 means "work experience", so an experienceDes of X shows as "X工作经验".
            findViewById<TextView>(R.id.tvWorkYear).text =item.experienceDes+"工作经验"
            findViewById<TextView>(R.id.tvSalary).text =item.salary
            findViewById<ImageView>(R.id.ivHeader).urlRound(item.avatar,3f)
            // Joins the name and doType with a middle dot: userName A and doType B give "A·B".
            findViewById<TextView>(R.id.tvUserName).text =item.userName+"·"+item.doType
            findViewById<TextView>(R.id.tvUserDesc).text =item.companyName
            // The click is set on the whole row and opens the detail screen from the current top
            // activity with item.jobId, not from the view's own context.
            clickWithTrigger {
                GeekPositionDetailActivity.intent(ActivityUtils.getTopActivity(),item.jobId)
            }

        }
    }

}
