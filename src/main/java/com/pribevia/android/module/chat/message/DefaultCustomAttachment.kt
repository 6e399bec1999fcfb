/*
 * Keeps an unrecognised custom body as raw JSON text and hands it back when the message is packed
 * again.
 */
package com.pribevia.android.module.chat.message

import com.alibaba.fastjson.JSONObject

/**
 * 默认自定义消息附件，保留原始数据
 */
class DefaultCustomAttachment : CustomAttachment() {
    private var content: String? = null
    override fun parseData(data: JSONObject?) {
        content = data?.toJSONString()
    }

    override fun packData(): JSONObject? {
        var json: JSONObject? = null
        // Any parse failure leaves null, and toJson then writes only msgType.
        try {
            json = JSONObject.parseObject(content)
        } catch (ignored: Exception) {
        }
        return json
    }
}
