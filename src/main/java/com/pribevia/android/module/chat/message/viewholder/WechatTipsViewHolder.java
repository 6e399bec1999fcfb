/*
 * Tip item for a shared WeChat ID. The ID is set as copyText and passed with the tip message to
 * fill textView, so the inherited click dialog copies it. Unlike the phone tip, it adds no extra
 * dialog items.
 */
package com.pribevia.android.module.chat.message.viewholder;

import com.pribevia.android.common.kotlin.ktx.TextViewKTXKt;
import com.pribevia.android.module.chat.message.BaseTipsAttachment;
import com.pribevia.android.module.chat.message.WechatTipsAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

class WechatTipsViewHolder extends BaseTipsViewHolder {
    public WechatTipsViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    void onBindContent(BaseTipsAttachment baseTipsAttachment) {
        // Other tip attachments leave the text and copyText from the previous binding.
        if (baseTipsAttachment instanceof WechatTipsAttachment) {
            WechatTipsAttachment wechatTipsAttachment = (WechatTipsAttachment) baseTipsAttachment;
            if (wechatTipsAttachment != null) {
                // Must be set during bind, because the base class's copy item reads copyText only
                // when tapped.
                copyText = wechatTipsAttachment.getWeiXinNumber();
                TextViewKTXKt.setChatColorHintMessage(textView,
                        wechatTipsAttachment.getShowMsg(),
                        wechatTipsAttachment.getWeiXinNumber());
            }
        }
    }
}
