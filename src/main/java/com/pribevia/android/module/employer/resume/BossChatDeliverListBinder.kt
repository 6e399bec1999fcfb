/*
 * Binds one invited-candidate row in the boss_chat_list_item layout from a BossInvitedBean. It
 * shows the avatar, name and time, a one-line summary of experience, age and education, and a
 * gender icon. The job title and chat hint views of that shared layout are hidden. Tapping the row
 * opens the candidate's detail screen by geekId.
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

class BossChatDeliverListBinder : QViewBinder<BossInvitedBean> {
    override fun getItemLayoutId(): Int = R.layout.boss_chat_list_item

    override fun convert(item: BossInvitedBean?, holder: BaseViewHolder?, position: Int, adapter: QMultiItemAdapter?) {
        // With a null item or holder the row is left exactly as it was last bound, with nothing
        // cleared.
        if (item == null || holder == null) return
        with(holder.itemView) {
            findViewById<ImageView>(R.id.ivAvatar).urlRound(item.avatar, 4f)
            findViewById<TextView>(R.id.tvUserName).text = item.userName
            findViewById<TextView>(R.id.tvJobTitle).gone()
            findViewById<TextView>(R.id.tvTime).text = item.createTime
            findViewById<TextView>(R.id.tvChatHint).gone()
            val contentView = findViewById<TextView>(R.id.tvChatContent)
            // Joins three fields with " / ", each with its own unit text: expYear 3, age 25 gives
            // the years clause, then the age clause, then eduDes as given.
            contentView.text = "${item.expYear}年以上工作经验 / ${item.age}岁 / ${item.eduDes}"
            // Only gender 1 picks ic_boy; 0, 2 or any other value picks ic_girl.
            findViewById<ImageView>(R.id.ivGender).setImageResource(
                    if (item.gender == 1) {
                        R.mipmap.ic_boy
                    } else {
                        R.mipmap.ic_girl
                    }
            )

            clickWithTrigger {
                // Starts from whatever activity is on top rather than the row's own context,
                // passing this row's geekId.
                BossCheckGeekDetailActivity.intent(ActivityUtils.getTopActivity(), item.geekId)
            }
        }
    }
}
