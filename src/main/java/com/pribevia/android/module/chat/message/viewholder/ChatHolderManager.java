/*
 * Registers each custom attachment class with NimUIKit together with the holder class that renders
 * it. It also sets the UIKit's own MsgViewHolderTip for tip-type messages. Messages with these
 * attachments are drawn by the listed holders only after registerViewHolders has run.
 */
package com.pribevia.android.module.chat.message.viewholder;

import com.pribevia.android.module.chat.message.ExchangePhoneAttachment;
import com.pribevia.android.module.chat.message.ExchangeWechatAttachment;
import com.pribevia.android.module.chat.message.GetResumeAttachment;
import com.pribevia.android.module.chat.message.JobCardAttachment;
import com.pribevia.android.module.chat.message.PhoneTipsAttachment;
import com.pribevia.android.module.chat.message.TipsAttachment;
import com.pribevia.android.module.chat.message.WechatTipsAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderTip;

public class ChatHolderManager {
    public static void registerViewHolders() {
        // Classes are registered, not instances. Each holder shown here has a public constructor
        // that takes the adapter.
        NimUIKit.registerMsgItemViewHolder(TipsAttachment.class, TipsViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(JobCardAttachment.class, JobCardViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ExchangePhoneAttachment.class, ExchangePhoneViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(PhoneTipsAttachment.class, PhoneTipsViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ExchangeWechatAttachment.class, ExchangeWechatViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(WechatTipsAttachment.class, WechatTipsViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(GetResumeAttachment.class, GetResumeViewHolder.class);
        // Tip-type messages use the UIKit's MsgViewHolderTip; TipsViewHolder is registered only
        // for TipsAttachment.
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);

    }
}
