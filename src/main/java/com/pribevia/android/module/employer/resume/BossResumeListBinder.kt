/*
 * Fills one row of a chat-list item layout from a BossGetGeekResume, showing avatar, name, link
 * time, experience text and a gender icon. The job title and chat hint views are hidden on every
 * bind. Tapping the row opens the candidate detail screen for that item's geekId.
 */
package com.pribevia.android.module.employer.resume

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.list.QMultiItemAdapter
import com.pribevia.android.common.kotlin.list.QViewBinder
import com.pribevia.android.module.employer.recuit.BossCheckGeekDetailActivity

class BossResumeListBinder : QViewBinder<BossGetGeekResume> {
    override fun getItemLayoutId(): Int {
        return R.layout.boss_chat_list_item
    }

    override fun convert(
        item: BossGetGeekResume?,
        holder: BaseViewHolder?,
        position: Int,
        adapter: QMultiItemAdapter?
    ) {
        // A null item or holder leaves the row showing whatever it was last bound to.
        item ?: return
        holder ?: return
        holder.itemView.apply {
            findViewById<ImageView>(R.id.ivAvatar).urlRound(item.avatar, 4f)
            findViewById<TextView>(R.id.tvUserName).apply {
                text = item.userName
            }
            findViewById<TextView>(R.id.tvJobTitle).apply {
                // This runs on every bind, so a recycled row never shows a job title here.
                gone()
            }
            findViewById<TextView>(R.id.tvTime).apply {
                text = item.resumeLinkCreateTime
            }
            findViewById<TextView>(R.id.tvChatHint).apply {
                gone()
            }
            findViewById<TextView>(R.id.tvChatContent).apply {
                text = item.expLog
            }
            findViewById<ImageView>(R.id.ivGender)
                .setImageResource(if (item.gender == 1) R.mipmap.ic_boy else R.mipmap.ic_girl)

            clickWithTrigger {
                // The detail screen is started from whichever activity ActivityUtils reports on
                // top, not from the row's own context.
                val topActivity = ActivityUtils.getTopActivity()
                BossCheckGeekDetailActivity.intent(topActivity, item.geekId)
            }
        }

    }

}
