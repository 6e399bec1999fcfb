/*
 * Opens a one-to-one chat with the given account from the top activity, using the kit's default
 * peer-to-peer session customization and no extra options.
 */
package com.pribevia.android.module.chat

import com.blankj.utilcode.util.ActivityUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class ChatManager {
    companion object {
        fun startChat(account: String) {
            NimUIKit.startChatting(
                ActivityUtils.getTopActivity(), account, SessionTypeEnum.P2P,
                DefaultP2PSessionCustomization(), null
            )
        }
    }
}
