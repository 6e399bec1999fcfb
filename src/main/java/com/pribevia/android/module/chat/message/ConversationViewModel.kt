/*
 * Keeps an in-memory list of recent chat conversations in step with the IM SDK and publishes it to
 * the UI. requestMessages loads the list once, either at once or after waiting for the SDK's
 * main-process init result, and handleRecentContact rebuilds contactData from that query.
 * Observers wired by registerObservers patch contactData in place on conversation, message status,
 * deletion, friend, user-info and login events. Nearly every path ends in refreshMessages, which
 * re-sorts newest first, posts a copy through listData and broadcasts the total unread count.
 * Calls with true and false pass the same observer objects, so each false call removes what the
 * matching true call added.
 */
package com.pribevia.android.module.chat.message

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.App
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.base.RefreshBean2
import com.pribevia.android.module.chat.ChatConfigManager
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver
import com.netease.nim.uikit.api.model.user.UserInfoObserver
import com.netease.nim.uikit.common.badger.Badger
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService

import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver

class ConversationViewModel : BaseViewModel() {

    val contacts by lazy {
        MutableLiveData<RefreshBean2<ConversationBean>>()
    }

    /**
     * Set by handleRecentContact, and true only when the query returned at least one conversation;
     * while false, requestMessages and the login observer may query again.
     */
    var msgLoaded = false

    /**
     * Carries the index of one row whose data statusObserver patched, so only that row needs
     * redrawing; postValue lets it be sent from any thread.
     */
    var contactItemEvent = MutableLiveData<Int>() //会话列表内子项改变事件传输

    /**
     * refreshMessages replaces this with a new sorted list each time, so a reference held across
     * calls goes stale; the observers mutate it in place between refreshes.
     */
    var contactData = mutableListOf<ConversationBean>() //会话内容

    private var userInfoObserver: UserInfoObserver? = null

    /**
     * Does nothing once a non-empty list was loaded. If the SDK is ready, it queries at once;
     * otherwise, after 0 or 500 ms on the main handler, it observes the main-process init result
     * and queries on the first success.
     */
    fun requestMessages(delay: Boolean) {
        if (msgLoaded) {
            return
        }
        if (ChatConfigManager.hasInit) {
            queryContacts()
        } else {
            // 1. 如果没有初始化完成，则注册监听，注册成功后请求数据
            // 2. 如果初始化完成， 则直接查询数据
            App.getMainHandler()
                .postDelayed({
                    // Checked again because the list may have loaded during the delay.
                    if (!msgLoaded) {
                        NIMClient.getService(SdkLifecycleObserver::class.java)
                            .observeMainProcessInitCompleteResult(object :
                                Observer<Boolean?> {
                                override fun onEvent(success: Boolean?) {
                                    if (success == true) {
                                        ChatConfigManager.hasInit = true
                                        NIMClient.getService(SdkLifecycleObserver::class.java)
                                            .observeMainProcessInitCompleteResult(this, false)
                                        // The list may have been loaded meanwhile by another path,
                                        // such as the login observer.
                                        if (msgLoaded) {
                                            return
                                        }
                                        queryContacts()
                                    }
                                }
                            }, true)
                    }
                }, if (delay) 500 else 0)
        }
    }

    /**
     * Asynchronous query for all recent contacts; a code other than 200 or a null list leaves
     * contactData and msgLoaded unchanged.
     */
    fun queryContacts() {
        LogUtils.i("Chat 1", "queryContacts")
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
            .setCallback(object : RequestCallbackWrapper<MutableList<RecentContact>?>() {
                override fun onResult(code: Int, recents: MutableList<RecentContact>?, exception: Throwable?) {
                    if (code != 200 || recents == null) {
                        return
                    }
                    LogUtils.i("最近通话列表", "code = $code ,recents = ${recents.size}")
                    handleRecentContact(recents)
                }
            })
    }

    /**
     * Merges the delivered conversations into contactData rather than replacing the whole list.
     */
    private val messageObserver: Observer<List<RecentContact>> = Observer { recentContacts ->
        onRecentContactChanged(recentContacts)
    }

    /**
     * Finds each incoming contact by matching contactId and sessionType in a linear scan. A match
     * is updated in place, and anything else is appended via ConversationBean.transform, where a
     * null result throws. Example: 3 known rows plus one update to an existing row and one new
     * chat give 4 rows and a single refresh.
     */
    fun onRecentContactChanged(recentContacts: List<RecentContact>) {
        var index: Int
        for (recent in recentContacts) {
            index = -1
            for (i in contactData.indices) {
                if (recent.contactId == contactData[i].contactId && recent.sessionType == contactData[i].sessionType) {
                    index = i
                    break
                }
            }
            if (index >= 0) {
                updateContactBean(recent, contactData[index])
            } else {
                contactData.add(ConversationBean.transform(recent)!!)
            }
        }
        refreshMessages(true)
    }

    /**
     * Copies only the fields that change with new messages; the sender fields and the user info
     * stay as first built.
     */
    private fun updateContactBean(source: RecentContact, target: ConversationBean) {
        target.content = source.content
        target.unreadCount = source.unreadCount
        target.attachment = source.attachment
        target.recentMessageId = source.recentMessageId
        target.msgTypeEnum = source.msgType
        target.time = source.time
    }

    /**
     * 会话窗口删除联系人
     */
    private val deleteObserver = Observer<RecentContact?> {
        // A null contact means every conversation was cleared, so the whole list is emptied;
        // otherwise only the first matching row is removed.
        if (it != null) {
            for (bean in contactData) {
                if (TextUtils.equals(bean.contactId, it.contactId) &&
                    bean.sessionType == it.sessionType
                ) {
                    contactData.remove(bean)
                    refreshMessages(true)
                    // Leaving the loop right after the removal keeps the iterator from advancing
                    // over a list that was modified during iteration.
                    break
                }
            }
        } else {
            // 清空所有的会话
            contactData.clear()
            refreshMessages(true)
        }
    }

    /**
     * Friend and blacklist changes leave the rows untouched; each event only re-sorts and re-posts
     * the current list.
     */
    private val friendDataChangedObserver: ContactChangedObserver = object : ContactChangedObserver {
        override fun onAddedOrUpdatedFriends(accounts: List<String>) {
            refreshMessages(false)
        }

        override fun onDeletedFriends(accounts: List<String>) {
            refreshMessages(false)
        }

        override fun onAddUserToBlackList(account: List<String>) {
            refreshMessages(false)
        }

        override fun onRemoveUserFromBlackList(account: List<String>) {
            refreshMessages(false)
        }
    }

    /**
     * On a message status change, re-reads that session's recent contact from the SDK and updates
     * only its row; sessions that are not in contactData are ignored.
     */
    private val statusObserver: Observer<IMMessage?> = Observer{

        if (it == null) {
            return@Observer
        }

        // 定位到指定Item，更新这一个Item的view即可
        val sessionId = it.sessionId
        val sessionType = it.sessionType

        val index = getItemIndex(sessionId, sessionType)


        // getItemIndex returns -1 when the session is absent, and this range check rejects that
        // value.
        if (index in 0 until contactData.size) {
            // 更新数据
            val recentContact = NIMClient.getService(MsgService::class.java)
                .queryRecentContact(sessionId, sessionType)

            updateContactBean(recentContact, contactData[index])
            refreshViewHolderByIndex(index)
        }
    }

    // 刷新状态
    private fun refreshViewHolderByIndex(index: Int) {
        contactItemEvent.postValue(index)
    }

    /**
     * Returns the first index whose contactId and sessionType match, or -1. The return inside the
     * inlined forEachIndexed leaves the whole function.
     */
    private fun getItemIndex(sessionId: String, sessionType: SessionTypeEnum): Int {
        kotlin.run {
            contactData.forEachIndexed { index, bean ->
                if (TextUtils.equals(bean.contactId, sessionId) && bean.sessionType == sessionType) {
                    return index
                }
            }
        }
        return -1
    }

    private fun registerLoginStatus(register: Boolean) {
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(loginObserver, register)
    }

    /**
     * Builds the observer only once and reuses it, so unregisterUserInfoObserver removes the same
     * instance that was registered.
     */
    private fun registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = object : UserInfoObserver {
                override fun onUserInfoChanged(accounts: List<String>?) {
                    refreshMessages(false)
                }
            }
        }

        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true)
    }

    private fun unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false)
        }
    }

    /**
     * Applies the same flag to every listener: call with true when the list should start following
     * SDK events and false when it should stop.
     */
    fun registerObservers(register: Boolean) {
        val service = NIMClient.getService(MsgServiceObserve::class.java)
        service.observeRecentContact(messageObserver, register) // 会话列表变化监听

        service.observeMsgStatus(statusObserver, register) // 消息状态的监听

        service.observeRecentContactDeleted(deleteObserver, register) // 删除会话事件监听

        registerLoginStatus(register) // 登录状态监听

        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register) // 好友关系监听

        if (register) { // 监听用户信息变更事件
            registerUserInfoObserver()
        } else {
            unregisterUserInfoObserver()
        }
    }

    /**
     * Retries when the list is empty, for example after an earlier query failed. On LOGINED with
     * no rows it calls requestMessages with no delay, which still returns early if msgLoaded is
     * true.
     */
    val loginObserver: Observer<StatusCode> = Observer { code ->
        LogUtils.i("Chat", code.desc)
        // 登录成功且会话列表为空时，重新请求会话列表
        if (code == StatusCode.LOGINED && contactData.isEmpty()) {
            requestMessages(false)
        }
    }

    /**
     * Rebuilds contactData from scratch, skipping null entries and attaching each contact's user
     * info from UserService.
     */
    private fun handleRecentContact(recentContact: List<RecentContact?>?) {
        contactData.clear()
        if (recentContact != null) {
            for (it in recentContact) {
                it?.apply {
                    contactData.add(
                        ConversationBean(
                            this.contactId,
                            this.fromAccount,
                            this.fromNick,
                            this.sessionType,
                            this.recentMessageId,
                            this.msgType,
                            this.msgStatus,
                            this.unreadCount,
                            this.content,
                            this.time,
                            this.attachment,
                            this.tag,
                            this.extension,
                            NIMClient.getService(UserService::class.java).getUserInfo(this.contactId)
                        )
                    )
                }
            }
        }

        refreshMessages(true)
        // An empty result keeps msgLoaded false, so later requestMessages calls or login events
        // query again.
        msgLoaded = !contactData.isNullOrEmpty()
    }

    /**
     * Sorts newest first, posts a fresh copy of the rows through listData, then sends the summed
     * unread count to the MSG_UNREAD_COUNT event and the launcher badge.
     */
    fun refreshMessages(unreadChanged: Boolean) {

        // Comparing by the sign of the Long difference avoids truncating it to Int, and sortedWith
        // is stable, so equal times keep their order. Example: times 100, 300, 200 sort to 300,
        // 200, 100.
        contactData = contactData.sortedWith { o1, o2 ->
            val diff = o1.time - o2.time
            when {
                diff == 0L -> 0
                diff > 0 -> -1
                else -> 1
            }
        }.toMutableList()
        var unreadNum = 0
        // The posted list is separate from contactData, which the observers keep mutating.
        val list = arrayListOf<ConversationBean>()
        for (bean in contactData) {
            list.add(bean)
            unreadNum += bean.unreadCount
        }
        listData.postValue(RefreshBean(true, true, false, list))
        // 更新未读数
        LiveEventBus.get<Int>("MSG_UNREAD_COUNT").post(unreadNum)
        Badger.updateBadgerCount(unreadNum)
    }
}
