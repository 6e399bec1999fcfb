/*
 * Binds each JobItemVo to a row of a boss's position list. Each row shows the job name, the salary
 * and a line joining address, experience and education. Tapping anywhere on the row opens the
 * position detail screen for that job's id.
 */
package com.pribevia.android.module.employee.position

import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger

class BossAllPositionAdapter : BaseQuickAdapter<JobItemVo, BaseViewHolder>(R.layout.geek_check_boss_position_item) {

    override fun convert(helper: BaseViewHolder, item: JobItemVo?) {
        // A null item binds nothing, so the row keeps whatever it showed before.
        item?.also {
            helper.itemView.apply {
                val tvPositionName = findViewById<TextView>(R.id.tvPositionName)
                tvPositionName.text = it.jobName
                val tvSalary = findViewById<TextView>(R.id.tvSalary)
                tvSalary.text = it.salary
                val tvPositionDesc = findViewById<TextView>(R.id.tvPositionDesc)
                // The parts are joined with middle dots, so address A, experience B and education
                // C give A·B·C.
                tvPositionDesc.text = "${it.address}·${it.experienceDes}·${it.eduDes}"
                clickWithTrigger { _: View ->
                    GeekPositionDetailActivity.intent(ActivityUtils.getTopActivity(), it.jobId)
                }
            }
        }
    }
}
