/*
 * WeChat tips attachment: the base tips parsing runs first, and then the WeChat number is read
 * from the "weixin" key.
 */
package com.pribevia.android.module.chat.message

import com.alibaba.fastjson.JSONObject
import com.pribevia.android.module.chat.CustomAttachmentType

/**
 * 发送微信tips标记
 */
class WechatTipsAttachment :BaseTipsAttachment(CustomAttachmentType.WechatBody.code){

    var weiXinNumber:String? = ""

    override fun parseData(data: JSONObject?) {
        super.parseData(data)
        // Null data leaves weiXinNumber as the empty string.
        data?.apply {
            weiXinNumber = getString("weixin")
        }
    }
}
