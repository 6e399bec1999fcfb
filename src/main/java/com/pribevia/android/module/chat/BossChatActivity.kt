/*
 * Runs a one-to-one chat screen whose header shows the contact and offers phone, WeChat, resume
 * and report actions. onCreate copies the account and job id from the launch intent into
 * BossChatViewModel, sets the title and online-state subtitle from the IM UI kit, and registers
 * SDK observers. onDestroy unregisters those same observer instances. The view model's friendShip
 * LiveData fills the header, and its value also drives the avatar-click navigation. The companion
 * start method builds the intent whose extras both onCreate and fragment() read.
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
import com.pribevia.android.module.chat.viewmodel.BossChatViewModel
import com.pribevia.android.module.common.ReportActivity
import com.pribevia.android.module.common.ReportType
import com.pribevia.android.module.employer.recuit.BossCheckGeekDetailActivity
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

/**
 * <p>
 *     boss聊天界面
 */
class BossChatActivity : BaseChatActivity() {
    /**
     * True only between onResume and onStop, and used to ignore custom notifications while the
     * screen is not in front.
     */
    private var isResume = false

    /**
     * Created on first access, which happens in onCreate after super.onCreate, and scoped to this
     * activity.
     */
    val mViewModel : BossChatViewModel by lazy {
        ViewModelProvider(this).get(BossChatViewModel::class.java)
    }

    override fun initToolBar() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setColorStatus()
        mViewModel.account = intent.getStringExtra("account")
        // Falls back to 0 when the extra is absent, which matches the default in start.
        mViewModel.jobTypeId = intent.getLongExtra("com.pribevia.android.DATA_ID", 0L)

        requestBuddyInfo()
        displayOnlineState()
        registerObservers(true)

        initView()
        // Called only after account and jobTypeId have been assigned on the view model.
        mViewModel.chatHello()
        observeData()
    }

    private fun observeData() {
        mViewModel.friendShip.observe(this) {
            it?.apply {
                findViewById<TextView>(R.id.tvTitle).text = userName
                findViewById<TextView>(R.id.tvSubTitle).text = title
                // A value of 0 shows the get_phone label, and any other value shows call_phone.
                if (isExchangeMobile == 0) {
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
            ReportActivity.intent(this, mViewModel.account, ReportType.CHAT)
        }
        findViewById<TextView>(R.id.tvPhone).clickWithTrigger {
            mViewModel.sendGetPhoneNumberMessage()
        }
        findViewById<TextView>(R.id.tvWeChat).clickWithTrigger {
            mViewModel.sendGetWeChatMessage()
        }
        findViewById<TextView>(R.id.tvResume).clickWithTrigger {
            mViewModel.sendGetResumeMessage()
        }
    }

    override fun enableSensor(): Boolean {
        return true
    }

    override fun onAvatarClicked(context: Context?, message: IMMessage?) {
        super.onAvatarClicked(context, message)
        // Nothing opens until friendShip holds a value, so an avatar tap before the data loads is
        // ignored.
        mViewModel.friendShip.value?.apply {
            BossCheckGeekDetailActivity.intent(this@BossChatActivity, toGeekId)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_boss_chat
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing false removes the same observer fields that onCreate registered with true.
        registerObservers(false)
    }

    override fun onResume() {
        super.onResume()
        isResume = true
    }

    override fun onStop() {
        super.onStop()
        isResume = false
    }

    private fun requestBuddyInfo() {
        setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
    }

    private fun displayOnlineState() {
        // When online state is disabled, this returns early and leaves the subtitle untouched.
        if (!NimUIKitImpl.enableOnlineState()) {
            return
        }
        val detailContent: String = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId)
        setSubTitle(detailContent)
    }

    private fun registerObservers(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(commandObserver, register)
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register)
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register)
        // The online-state listener is both registered and unregistered behind the same check.
        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register)
        }
    }

    /**
     * Acts only on notifications from this screen's own session, and only when that session is
     * P2P.
     */
    private val commandObserver = Observer<CustomNotification> { message ->
        if (sessionId == message.sessionId && message.sessionType == SessionTypeEnum.P2P) {
            showCommandMessage(message)
        }
    }

    protected fun showCommandMessage(message: CustomNotification) {
        // Notifications that arrive while the screen is stopped or not yet resumed are dropped.
        if (!isResume) {
            return
        }
        val content = message.content
        try {
            JSON.parseObject(content).getIntValue("id")
        } catch (e: Exception) {
        }
    }

    private val userInfoObserver = UserInfoObserver {
        // The title is refreshed only when the changed account list includes this session's
        // account.
        if (!it.contains(sessionId)) {
            return@UserInfoObserver
        }
        requestBuddyInfo()
    }

    private val friendDataChangedObserver: ContactChangedObserver = object : ContactChangedObserver {
        override fun onAddedOrUpdatedFriends(accounts: List<String>) {
            // Each of the four contact callbacks recomputes the title for this session, whichever
            // accounts actually changed.
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        }

        override fun onDeletedFriends(accounts: List<String>) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        }

        override fun onAddUserToBlackList(account: List<String>) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        }

        override fun onRemoveUserFromBlackList(account: List<String>) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        }
    }

    private val onlineStateChangeObserver = OnlineStateChangeObserver {
        // The subtitle is refreshed only when this session's account is among the accounts whose
        // state changed.
        if (!it.contains(sessionId)) {
            return@OnlineStateChangeObserver
        }
        displayOnlineState()
    }

    override fun fragment(): MessageFragment? {
        // Requires the intent to carry extras, which start always adds.
        val extras = intent.extras!!
        // The fragment receives the launch extras, namely account, customization, job id and any
        // anchor, along with this session type.
        extras.putSerializable("type", SessionTypeEnum.P2P)
        val fragment = MessageFragment()
        fragment.arguments = extras
        fragment.setContainerId(R.id.message_fragment_container)
        return fragment
    }

    companion object {
        /**
         *
         * @param context
         * @param contactId   设置具体的联系人帐号（聊天对象）
         * @param customization 设置定制的聊天界面（设置为null使用默认设置）
         * @param anchor 设置要定位到的消息（设置为null即可）
         * @param jobTypeId 岗位id
         */
        fun start(
            context: Context, contactId: String?,
            customization: SessionCustomization? = SessionHelper.getCustomization(),
            anchor: IMMessage? = null, jobTypeId: Long = 0L
        ) {
            val intent = Intent().apply {
                putExtra("account", contactId)
                putExtra("customization", customization)
                putExtra("com.pribevia.android.DATA_ID", jobTypeId)
                // The anchor extra is added only when a message to scroll to was given.
                anchor?.also {
                    putExtra("anchor", anchor)
                }
                setClass(context, BossChatActivity::class.java)
                // If a BossChatActivity is already in the task, it and the activities above it are
                // cleared and a new one is created, which reads this contact and job id in onCreate.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
        }
    }
}
