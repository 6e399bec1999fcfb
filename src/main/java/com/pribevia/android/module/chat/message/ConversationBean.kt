/*
 * Builds a conversation-list row from a NIM recent contact, adding that contact's user profile so
 * one object holds everything a row shows. The companion's transform reads each field of the
 * RecentContact once and copies it into a new bean, then asks NIM's UserService for the profile.
 * Scalar fields hold their values as read at that moment, so calling transform again is needed to
 * see newer values.
 */
package com.pribevia.android.module.chat.message

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import java.io.Serializable

data class ConversationBean(
    var contactId: String?,
    var fromAccount: String?,
    var fromNick: String?,
    var sessionType: SessionTypeEnum,
    var recentMessageId: String?,
    var msgTypeEnum: MsgTypeEnum,
    var msgStatus: MsgStatusEnum?,
    var unreadCount: Int,
    var content: String?,
    var time: Long,
    var attachment: MsgAttachment?,
    var tag: Long,
    var extension: Map<String?, Any?>?,
    var userInfo: NimUserInfo? = null
) : MultiItemEntity, Serializable {
    /**
     * Every bean reports view type 0, so a multi-item adapter shows all conversations with the
     * layout registered for that type.
     */
    override fun getItemType(): Int {
        return 0
    }

    companion object {

        fun transform(recent: RecentContact?): ConversationBean? {
            // The return inside apply exits transform with the new bean. When recent is null the
            // block is skipped and execution reaches the null return.
            recent?.apply {
                val contactId = this.contactId
                val fromAccount = this.fromAccount
                val fromNick = this.fromNick
                val sessionType = this.sessionType
                val recentMessageId = this.recentMessageId
                val msgTypeEnum = this.msgType
                val msgStatus = this.msgStatus
                val unreadCount = this.unreadCount
                val content = this.content
                val time = this.time
                val attachment = this.attachment
                val tag = this.tag
                val extension = this.extension
                // The profile is looked up by contactId when the bean is built and may be null,
                // matching the nullable userInfo field.
                val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(this.contactId)

                return ConversationBean(
                    contactId,
                    fromAccount,
                    fromNick,
                    sessionType,
                    recentMessageId,
                    msgTypeEnum,
                    msgStatus,
                    unreadCount,
                    content,
                    time,
                    attachment,
                    tag,
                    extension,
                    userInfo
                )
            }
            return null
        }
    }
}
