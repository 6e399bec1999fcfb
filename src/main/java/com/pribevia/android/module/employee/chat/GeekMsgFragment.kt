/*
 * Shows the signed-in user's conversations and keeps them in step with the NIM chat SDK through
 * ConversationViewModel. The fragment hands the view model's listData to the shared IListFeature
 * list, whose only row type is ConversationBinder. Observers switched on in initFragment are
 * switched off in onDestroy, so the two calls stay paired. Each row reads the partner's profile at
 * bind time and opens the chat screen for the stored role.
 */
package com.pribevia.android.module.employee.chat

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.pribevia.android.R
import com.pribevia.android.base.QBaseFragment
import com.pribevia.android.common.ROLE
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.common.kotlin.list.IListFeature
import com.pribevia.android.common.kotlin.list.QMultiItemAdapter
import com.pribevia.android.common.kotlin.list.QViewBinder
import com.pribevia.android.common.kotlin.list.RecyclerViewWrapper
import com.pribevia.android.module.chat.BossChatActivity
import com.pribevia.android.module.chat.GeekChatActivity
import com.pribevia.android.module.chat.message.ConversationBean
import com.pribevia.android.module.chat.message.ConversationViewModel
import com.pribevia.android.module.chat.message.CustomAttachment
import com.pribevia.android.module.user.bean.UserManager
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService

/**
 * Message tab screen: the conversations of ConversationViewModel, newest first; a tap opens the
 * chat screen of the signed-in role.
 */
class GeekMsgFragment :QBaseFragment(), IListFeature {
    private val mViewModel by lazy { ViewModelProvider(this)[ConversationViewModel::class.java] }

    override fun getLayout(): Int =R.layout.fragment_geek_msg
    override fun initFragment(savedInstanceState: Bundle?) {
        rootView?.let {
            // 返回按钮
            val back = it.findViewById<ImageView>(R.id.iv_back)
            // The shared toolbar layout carries a back icon, which is hidden on this screen.
            back.gone()
            // 标题
            val title = it.findViewById<TextView>(R.id.tv_title)
            title.setText(R.string.message)
            // Binds the list to the view model's listData; onRefresh and onLoadMore below are this
            // list's callbacks.
            initRefreshFeature(it.findViewById(R.id.recyclerViewWrapper), mViewModel.listData)
        }
        // Any contact item event calls refreshMessages(false); the event's own value is ignored.
        mViewModel.contactItemEvent.observe(this) { mViewModel.refreshMessages(false) }
        // Switched off again with false in onDestroy, so keep these two calls paired.
        mViewModel.registerObservers(true)
        mViewModel.requestMessages(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.registerObservers(false)
    }

    /**
     * Every row is registered as view type 0, so ConversationBinder draws every item.
     */
    override fun registerListBinders(wrapper: RecyclerViewWrapper) = wrapper.register(0, ConversationBinder())

    override fun getLifecycleOwner() = this

    /**
     * Pull-to-refresh reloads contacts through queryContacts rather than calling requestMessages
     * again.
     */
    override fun onRefresh() = mViewModel.queryContacts()

    /**
     * Load-more does nothing on this list.
     */
    override fun onLoadMore() {}

    override fun getToolbarLayout(): Int =R.layout.layout_back_title_with_color

    override fun requestData() {
    }

    override fun requestDone() {
    }
}

/** One conversation: the partner's avatar and name, the last message's digest and time, the unread count. */
private class ConversationBinder : QViewBinder<ConversationBean> {
    override fun getItemLayoutId() = R.layout.conversation_item

    override fun convert(item: ConversationBean, holder: BaseViewHolder, position: Int, adapter: QMultiItemAdapter?) {
        holder.itemView.apply {
            // The profile may be null, and then the avatar gets a null URL.
            val user = NIMClient.getService(UserService::class.java).getUserInfo(item.contactId)
            findViewById<ImageView>(R.id.ivAvatar).urlRound(user?.avatar, 4f)
            findViewById<TextView>(R.id.tvUserName).text = UserInfoHelper.getUserTitleName(item.contactId, item.sessionType)
            // A CustomAttachment supplies its own summary through showMsg; any other message, or a
            // null showMsg, falls back to item.content.
            findViewById<TextView>(R.id.tvChatContent).text = (item.attachment as? CustomAttachment)?.showMsg ?: item.content
            findViewById<TextView>(R.id.tvTime).text = TimeUtils.getFriendlyTimeSpanByNow(item.time)
            // The count is written even when it is 0, but the badge is shown only above 0: 3 shows
            // "3", while 0 hides it.
            findViewById<TextView>(R.id.tvUnread).text = item.unreadCount.toString()
            findViewById<TextView>(R.id.tvUnread).visible(item.unreadCount > 0)
            setOnClickListener {
                // The role is read when the row is tapped, not when it is bound; BOSS goes to
                // BossChatActivity and every other role to GeekChatActivity.
                if (UserManager.getUserRole() == ROLE.BOSS) BossChatActivity.start(context, item.contactId)
                else GeekChatActivity.start(context, item.contactId)
            }
        }
    }
}
