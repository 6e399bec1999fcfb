/*
 * Fills one job row of the manage-positions list and wires its taps. The binder holds the tab's
 * BossPositionType and the shared view model. convert copies the Job's fields into the row and
 * shows the refresh button only on the open tab. Pressing refresh asks the view model to refresh
 * the job, with a callback that resets the job's state and redraws the list if the request fails.
 * Tapping the rest of the row opens the review screen for that job.
 */
package com.pribevia.android.module.employer.recuit.binder

import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.common.kotlin.list.QMultiItemAdapter
import com.pribevia.android.common.kotlin.list.QViewBinder
import com.pribevia.android.module.employer.recuit.BossReviewPositionActivity
import com.pribevia.android.module.employer.recuit.fragment.BossManagePositionViewModel
import com.pribevia.android.module.employer.recuit.fragment.BossPositionType
import com.pribevia.android.module.entity.Job
import com.pribevia.android.views.RefreshButton
import kotlinx.android.synthetic.main.boss_manage_position_list_item.view.*

class BossManagePositionBinder(
    val type: BossPositionType,
    val mViewModel: BossManagePositionViewModel
) :
    QViewBinder<Job> {
    override fun getItemLayoutId() = R.layout.boss_manage_position_list_item

    override fun convert(
        item: Job?,
        holder: BaseViewHolder?,
        position: Int,
        adapter: QMultiItemAdapter?
    ) {
        // A null item leaves the recycled row showing whatever it held before.
        if (item == null)
            return

        holder?.itemView?.run {
            tvJobName.text = item.jobName
            tvLocation.text = item.address
            tvWorkYear.text = item.experienceDes
            tvDegree.text = item.eduDes
            // For example, lowSalary 8 and highSalary 12 give "8K - 12K".
            tvSalary.text = "${item.lowSalary}K - ${item.highSalary}K"

            // Refresh button is only shown for open positions
            btRefresh.visible(type == BossPositionType.OPEN)
            // The button state follows refreshStatus, which the click handler below changes in
            // place on the Job itself.
            btRefresh.setRefreshState(item.refreshStatus)

            btRefresh.clickWithTrigger {
                // Marks the job refreshed locally before the request returns; a failure reverts it.
                item.refreshStatus = 1
                btRefresh.setRefreshState(item.refreshStatus)
                mViewModel.refreshPosition(item.id) {
                    item.refreshStatus = 0
                    // Redraws every row, not just this one, so the button picks up the reset
                    // status.
                    adapter?.notifyDataSetChanged()
                }
            }

            clickWithTrigger {
                BossReviewPositionActivity.intent(ActivityUtils.getTopActivity(), item.id)
            }
        }
    }
}
