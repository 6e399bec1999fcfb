/*
 * Turns a custom chat message's JSON payload into an attachment object for the messaging SDK.
 * parse reads the type code under "msgType" and picks an attachment class by matching it against
 * CustomAttachmentType codes. That object then fills itself from the "body" object. The five
 * tip-like codes all share TipsAttachment. GeekCard's "8", any unknown code and a missing type all
 * fall through to DefaultCustomAttachment.
 */
package com.pribevia.android.module.chat

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.pribevia.android.module.chat.message.CustomAttachment
import com.pribevia.android.module.chat.message.DefaultCustomAttachment
import com.pribevia.android.module.chat.message.ExchangePhoneAttachment
import com.pribevia.android.module.chat.message.ExchangeWechatAttachment
import com.pribevia.android.module.chat.message.GetResumeAttachment
import com.pribevia.android.module.chat.message.JobCardAttachment
import com.pribevia.android.module.chat.message.PhoneTipsAttachment
import com.pribevia.android.module.chat.message.TipsAttachment
import com.pribevia.android.module.chat.message.WechatTipsAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser

/**
 * Keys of a custom attachment's JSON: its type code and its body.
 */
const val KEY_TYPE = "msgType"
const val KEY_DATA = "body"

class ChatMessageParser : MsgAttachmentParser {
    override fun parse(json: String?): MsgAttachment? {
        var attachment: CustomAttachment? = null
        // Any exception is swallowed. If an attachment was already created, it is still returned
        // even when fromJson failed partway; a payload that is null or not JSON gives none (null).
        try {
            val jsonObject = JSON.parseObject(json)
            // A missing "msgType" gives null, which matches no code and so selects the default
            // attachment. A missing "body" gives null data, which is still passed to fromJson.
            val type = jsonObject.getString("msgType")
            val data = jsonObject.getJSONObject("body")
            // For example, {"msgType":"5","body":{...}} builds a PhoneTipsAttachment and hands it
            // the body object.
            when (type) {
                CustomAttachmentType.Tips.code,
                CustomAttachmentType.PhoneTips.code,
                CustomAttachmentType.WechatTips.code,
                CustomAttachmentType.ResumeTips.code,
                CustomAttachmentType.ResumeBody.code -> {
                    attachment = TipsAttachment()
                }
                CustomAttachmentType.JobDetail.code -> attachment = JobCardAttachment()
                CustomAttachmentType.Phone.code -> attachment = ExchangePhoneAttachment()
                CustomAttachmentType.PhoneBody.code -> attachment = PhoneTipsAttachment()
                CustomAttachmentType.Wechat.code -> attachment = ExchangeWechatAttachment()
                CustomAttachmentType.WechatBody.code -> attachment = WechatTipsAttachment()
                CustomAttachmentType.Resume.code -> attachment = GetResumeAttachment()
                else -> attachment = DefaultCustomAttachment()
            }
            attachment.fromJson(data)
            // The whole payload is logged as JSON only after fromJson has returned normally.
            LogUtils.json("聊天消息", jsonObject)
        } catch (e: Exception) {

        }
        return attachment
    }
}
