/*
 * Configures the chat session screen of the NIM UIKit once at start-up and supplies the preview
 * text shown for messages. initSession registers the shared peer-to-peer customization, the custom
 * attachment parser, the view holders, the forward and revoke filters and an online-state
 * provider. getCustomization lazily builds one SessionCustomization kept in the companion object,
 * and that customization gets its message digests from getMsgDigest. saveUserChatInfo sends a name
 * and an avatar to the SDK user service.
 */
package com.pribevia.android.module.chat

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ColorUtils
import com.pribevia.android.R
import com.pribevia.android.module.chat.message.viewholder.ChatHolderManager
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.session.SessionCustomization
import com.netease.nim.uikit.business.session.helper.TeamNotificationHelper
import com.netease.nim.uikit.business.session.module.MsgForwardFilter
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum

/**
 *  会话窗口的一些定制化配置在这里
 */
class SessionHelper {
    companion object {

        /**
         * Holds the one customization built on the first call to getCustomization, so every later
         * caller shares it.
         */
        private var p2pCustomization: SessionCustomization? = null

        /**
         * The customization given to the UIKit comes from getCustomization, so it is the same
         * object returned to any later caller.
         */
        fun initSession() {
            NimUIKit.setCommonP2PSessionCustomization(getCustomization())
            NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(ChatMessageParser())
            ChatHolderManager.registerViewHolders()
            // Returns true for every message, so the forward filter reports each message as
            // ignored.
            NimUIKit.setMsgForwardFilter(object : MsgForwardFilter {
                override fun shouldIgnore(message: IMMessage?): Boolean {
                    return true
                }
            })
            // Returns false for every message, so the revoke filter excludes none.
            NimUIKit.setMsgRevokeFilter(object : MsgRevokeFilter {
                override fun shouldIgnore(message: IMMessage?): Boolean {
                    return false
                }

            })
            NimUIKit.setOnlineStateContentProvider(JOnlineStateContentProvider())
        }

        /**
         * 设置会话界面定制化选项配置项
         *
         */
        fun getCustomization(): SessionCustomization? {
            // The object is built and configured only on the first call. The background colour and
            // sticker switch are set only then, and later calls return the same object unchanged.
            if (p2pCustomization == null) {
                p2pCustomization = object : SessionCustomization() {

                    override fun createStickerAttachment(category: String, item: String): MsgAttachment? {
                        return null
                    }

                    override fun getMessageDigest(message: IMMessage): String {
                        return getMsgDigest(message)
                    }

                    override fun isAllowSendMessage(message: IMMessage): Boolean {
                        return true
                    }

                    override fun onActivityResult(
                        activity: Activity,
                        requestCode: Int,
                        resultCode: Int,
                        data: Intent?
                    ) {
                        super.onActivityResult(activity, requestCode, resultCode, data)
                    }

                }
                p2pCustomization?.backgroundColor=ColorUtils.getColor(R.color.color_EDEDED)
                p2pCustomization?.withSticker = false
            }
            return p2pCustomization
        }

        /**
         * Text and tip messages give their own content, and media, file, location and robot
         * messages give a fixed bracketed label. Notifications are rendered by
         * TeamNotificationHelper, and a call message wraps its send tip in brackets. A null type
         * or any other type falls through to the fallback label at the end, so an image gives
         * "[图片]" and a custom message gives "[自定义消息] ".
         */
        fun getMsgDigest(msg: IMMessage): String {
            if (msg.msgType != null) {
                when(msg.msgType){
                    MsgTypeEnum.text,
                    MsgTypeEnum.tip->return msg.content
                    MsgTypeEnum.image->return "[图片]"
                    MsgTypeEnum.video->return "[视频]"
                    MsgTypeEnum.audio->return "[语音消息]"
                    MsgTypeEnum.location->return "[位置]"
                    MsgTypeEnum.file->return "[文件]"
                    MsgTypeEnum.notification->{
                        val sessionId = msg.sessionId
                        val fromAccount = msg.fromAccount
                        val notification = msg.attachment as NotificationAttachment
                        return TeamNotificationHelper.getTeamNotificationText(sessionId, fromAccount, notification)
                    }
                    MsgTypeEnum.robot->return "[机器人消息]"
                    MsgTypeEnum.nrtc_netcall->return "[%s]".format(MsgTypeEnum.nrtc_netcall.sendMessageTip)
                    else->{}
                }
            }
            return "[自定义消息] "
        }

        /**
         * Both keys are put into the map even when their value is null, and the map is sent to the
         * SDK in a single update call.
         */
        fun saveUserChatInfo(avatar:String?,name:String?){
            val map: MutableMap<UserInfoFieldEnum, Any?> = mutableMapOf()
            map[UserInfoFieldEnum.Name]=name
            map[UserInfoFieldEnum.AVATAR]=avatar
            NIMClient.getService(UserService::class.java).updateUserInfo(map)
        }
    }

}
