/*
 * Binds one candidate row of the employer home list from a BossHomeListBean: name, avatar,
 * description, location and experience. A click on the row opens that candidate's detail screen.
 * It holds the fragment's BossHomeViewModel only to read the currently selected job type.
 */
package com.pribevia.android.module.employer.main.fragment

import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.ktx.visibleAndText
import com.pribevia.android.common.kotlin.list.QMultiItemAdapter
import com.pribevia.android.common.kotlin.list.QViewBinder
import com.pribevia.android.module.employer.recuit.BossCheckGeekDetailActivity
import com.pribevia.android.module.entity.BossHomeListBean

import android.widget.ImageView

/**
 * viewModel is the fragment's BossHomeViewModel, passed in when the binder is registered.
 */
class BossHomeListBinder(var viewModel: BossHomeViewModel) : QViewBinder<BossHomeListBean> {
    override fun getItemLayoutId(): Int = R.layout.boss_home_list_item_v2
    override fun convert(
        item: BossHomeListBean?,
        holder: BaseViewHolder?,
        position: Int,
        adapter: QMultiItemAdapter?
    ) {
        // Rows with no item or no holder are left unbound.
        if (item == null || holder == null) return
        holder.itemView.apply {
            findViewById<TextView>(R.id.tvUserName).text = item.userName
            findViewById<ImageView>(R.id.ivAvatar).urlRound(item.avatar, 3f)
            findViewById<TextView>(R.id.tvDesc).text = item.userDesc
            findViewById<TextView>(R.id.tvLocation).visibleAndText(item.locationDesc)
            findViewById<TextView>(R.id.tvWorkExperience).visibleAndText(item.expLog)
            // jobTypeId is read on click, not at bind time, so the detail screen gets the selected
            // tab's job type even for rows bound earlier.
            clickWithTrigger {
                // The top activity is the launch context; the geek id and the job type go to the
                // detail screen.
                BossCheckGeekDetailActivity.intent(ActivityUtils.getTopActivity(), item.geekId, viewModel.jobTypeId)
            }
        }
    }

}
