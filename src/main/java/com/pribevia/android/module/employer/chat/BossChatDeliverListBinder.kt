/*
 * Fills one row of the conversation list from a BossConversation by setting the rounded avatar,
 * the name, the time, a one-line summary and a gender icon, and by hiding the job title and chat
 * hint views. Tapping the row opens BossCheckGeekDetailActivity for the item's geekId, launched
 * from the current top activity.
 */
package com.pribevia.android.module.employer.chat

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.list.QMultiItemAdapter
import com.pribevia.android.common.kotlin.list.QViewBinder
import com.pribevia.android.module.employer.recuit.BossCheckGeekDetailActivity
import kotlinx.android.synthetic.main.boss_chat_list_item.view.*

class BossChatDeliverListBinder : QViewBinder<BossConversation> {

  override fun getItemLayoutId(): Int {
    return R.layout.boss_chat_list_item
  }

  override fun convert(item: BossConversation?, holder: BaseViewHolder?, position: Int, adapter: QMultiItemAdapter?) {
    // A null holder or item leaves the recycled row as it was.
    if (holder == null || item == null) return
    holder.itemView.apply {
      ivAvatar.urlRound(item.avatar, 4f)
      tvUserName.text = item.userName
      tvJobTitle.gone()
      tvTime.text = item.createTime
      tvChatHint.gone()
      // The fields are joined in a fixed order, so expYear "3", age "25" and eduDes "本科" show as
      // "3年以上工作经验 / 25岁 / 本科".
      tvChatContent.text = "${item.expYear + "年以上工作经验 / " + item.age + "岁 / " + item.eduDes}"
      // Only gender 1 gets the boy icon, and every other value, including the default 0, gets the
      // girl icon.
      ivGender.setImageResource(if (item.gender == 1) R.mipmap.ic_boy else R.mipmap.ic_girl)

      clickWithTrigger {
        ActivityUtils.getTopActivity().apply {
          BossCheckGeekDetailActivity.intent(this, item.geekId)
        }
      }
    }
  }
}
