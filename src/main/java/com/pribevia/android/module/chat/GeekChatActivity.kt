/*
 * Hosts a one-to-one chat screen on top of BaseChatActivity. The contact account and job id come
 * from the launching intent and go into GeekChatViewModel. The view model's friendShip data fills
 * the header, and the header buttons call view-model requests. The message list is a
 * MessageFragment built from the same intent extras, so start, onCreate and fragment all depend on
 * one set of keys. NIM observers for custom notifications, user info, contact changes and online
 * state are registered in onCreate and unregistered with the same instances in onDestroy.
 */
package com.pribevia.android.module.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.setColorStatus
import com.pribevia.android.module.chat.viewmodel.GeekChatViewModel
import com.pribevia.android.module.common.ReportActivity
import com.pribevia.android.module.common.ReportType
import com.pribevia.android.module.employee.position.GeekCheckBossAllPositionActivity
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver
import com.netease.nim.uikit.api.model.session.SessionCustomization
import com.netease.nim.uikit.api.model.user.UserInfoObserver
import com.netease.nim.uikit.business.session.fragment.MessageFragment
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage

class GeekChatActivity : BaseChatActivity() {

    /**
     * Lazily created through ViewModelProvider, so it is scoped to this activity and first built
     * in onCreate after super.onCreate.
     */
    val mViewModel: GeekChatViewModel by lazy {
        ViewModelProvider(this)[GeekChatViewModel::class.java]
    }

    /**
     * True from onResume until onStop, so a paused but still visible activity counts as resumed;
     * it gates showCommandMessage.
     */
    private var isResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setColorStatus()

        // account stays null if the extra is missing; jobId falls back to 0, the same default that
        // start writes.
        mViewModel.account = intent.getStringExtra(KEY_ACCOUNT)
        mViewModel.jobId = intent.getLongExtra("com.pribevia.android.DATA_ID", 0)
        requestBuddyInfo()
        displayOnlineState()
        registerObservers(true)
        initView()

        mViewModel.chatHello()

        observeData()
    }

    private fun observeData() {
        // A null result is skipped, so the header keeps whatever text it had before.
        mViewModel.friendShip.observe(this) { result ->
            result?.let { relationship ->
                findViewById<TextView>(R.id.tvTitle).text = relationship.userName
                findViewById<TextView>(R.id.tvSubTitle).text = relationship.title

                // Only exactly 0 shows get_phone; any other value, for example 1, shows
                // call_phone.
                if (relationship.isExchangeMobile == 0) {
                    findViewById<TextView>(R.id.tvPhone).setText(R.string.get_phone)
                } else {
                    findViewById<TextView>(R.id.tvPhone).setText(R.string.call_phone)
                }

            }
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivBack).asBackButton()
        findViewById<ImageView>(R.id.ivReport).clickWithTrigger {
            ReportActivity.intent(this@GeekChatActivity, mViewModel.account, ReportType.CHAT)
        }

        findViewById<TextView>(R.id.tvPhone).clickWithTrigger {
            mViewModel.sendGetPhoneNumberMessage()
        }

        findViewById<TextView>(R.id.tvWeChat).clickWithTrigger {
            mViewModel.sendGetWeChatMessage()
        }

        // The resume button in activity_boss_chat is relabelled with send_resume in code before
        // its click handler is attached.
        findViewById<TextView>(R.id.tvResume).setText(R.string.send_resume)
        findViewById<TextView>(R.id.tvResume).clickWithTrigger {
            mViewModel.sendGetResumeMessage()
        }

    }

    override fun getContentViewId() = R.layout.activity_boss_chat

    override fun onAvatarClicked(context: Context?, message: IMMessage?) {
        super.onAvatarClicked(context, message)
        // Navigation happens only once friendShip holds a value; before the view model delivers
        // it, an avatar click gets only the base handling.
        mViewModel.friendShip.value?.let {
            val bossId = it.toBossId
            GeekCheckBossAllPositionActivity.intent(this, bossId)
        }
    }

    override fun enableSensor() = true

    override fun onDestroy() {
        super.onDestroy()
        // Passing false unregisters the same field-held observer instances that onCreate
        // registered, so the observables can match them.
        registerObservers(false)
    }

    override fun initToolBar() {
        //  do nothing
    }

    override fun onResume() {
        super.onResume()
        isResume = true
    }

    override fun onStop() {
        super.onStop()
        isResume = false
    }

    //----------- init ---------
    private fun requestBuddyInfo() {
        // The title is resolved for sessionId as a P2P session, the same lookup the contact
        // observer repeats.
        setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
    }

    private fun displayOnlineState() {
        // With online state disabled, the subtitle is left untouched rather than cleared.
        if (!NimUIKitImpl.enableOnlineState()) {
            return
        }
        val detailDisplay =
            NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId)
        setSubTitle(detailDisplay)
    }

    private val commandObserver: Observer<CustomNotification> =
        Observer { message ->
            if (sessionId == message.sessionId && message.sessionType == SessionTypeEnum.P2P) {
                showCommandMessage(message)
            }
        }

    private val userInfoObserver = object : UserInfoObserver {
        override fun onUserInfoChanged(accounts: List<String>) {
            // Changes for other accounts are ignored, so only this conversation partner's updates
            // refresh the title.
            if (!accounts.contains(sessionId)) {
                return
            }
            requestBuddyInfo()
        }
    }

    private val friendDataChangedObserver = object : ContactChangedObserver {
        // Unlike userInfoObserver, the contact callbacks refresh the title whatever accounts are
        // in the list.
        override fun onAddedOrUpdatedFriends(accounts: List<String>) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        }

        override fun onDeletedFriends(accounts: List<String>) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        }

        override fun onAddUserToBlackList(accounts: List<String>) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        }

        override fun onRemoveUserFromBlackList(accounts: List<String>) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        }
    }

    private val onlineStateChangeObserver = object : OnlineStateChangeObserver {
        override fun onlineStateChange(accounts: Set<String>) {
            // 更新 toolbar
            if (!accounts.contains(sessionId)) {
                return
            }
            displayOnlineState()
        }
    }

    /**
     * One flag drives both registration and removal, keeping onCreate and onDestroy symmetric. The
     * online-state listener is touched only while NimUIKit.enableOnlineState() is true, checked at
     * both calls.
     */
    private fun registerObservers(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeCustomNotification(commandObserver, register)
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register)

        NimUIKit.getContactChangedObservable()
            .registerObserver(friendDataChangedObserver, register)

        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable()
                .registerOnlineStateChangeListeners(onlineStateChangeObserver, register)
        }
    }


    /**
     * 命令消息接收
     */
    protected fun showCommandMessage(message: CustomNotification) {
        // Notifications arriving after onStop are dropped, not queued for later.
        if (!isResume) {
            return
        }
        val content = message.content
        try {
            JSON.parseObject(content).getIntValue("id")
        } catch (ignored: Exception) {
        }
    }

    companion object {
        // 聊天对象帐号
        private const val KEY_ACCOUNT = "account"

        // 消息定位锚点
        private const val KEY_ANCHOR = "anchor"

        // 聊天面板意图参数设置
        private const val KEY_CUSTOMIZATION = "customization"

        /**
         * The default customization is fetched anew from SessionHelper on each call that omits it.
         */
        fun start(
            context: Context,
            contactId: String?,
            customization: SessionCustomization? = SessionHelper.getCustomization(),
            anchor: IMMessage? = null,
            jobId: Long = 0
        ) {

            val intent = Intent()
            intent.apply {
                putExtra(KEY_ACCOUNT, contactId)
                putExtra(KEY_CUSTOMIZATION, customization)
                // The anchor key is written only when an anchor is given, so otherwise the extras
                // lack it entirely.
                anchor?.let {
                    putExtra(KEY_ANCHOR, anchor)
                }
                putExtra("com.pribevia.android.DATA_ID", jobId)
                setClass(context, GeekChatActivity::class.java)
                // CLEAR_TOP replaces a chat already in the task instead of stacking another: it
                // and the screens above it close, and the new one reads this account and job id
                // in onCreate.
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                context.startActivity(this)
            }
        }
    }

    override fun fragment(): MessageFragment? {

        // Intent extras are required, and an intent without them throws here; start always writes
        // some. The account, customization, optional anchor and DATA_ID extras all become the
        // fragment's arguments, with "type" set to P2P.
        val bundle = this.intent.extras ?: throw NullPointerException()
        bundle.putSerializable("type", SessionTypeEnum.P2P)

        val fragment = MessageFragment()
        fragment.arguments = bundle
        fragment.setContainerId(R.id.message_fragment_container)
        return fragment
    }

}
