/*
 * Base class for custom chat message attachments. Subclasses read a JSON body into their own
 * fields through parseData and write it back through packData, and toJson wraps the packed body
 * together with a msgType key that holds type.
 */
package com.pribevia.android.module.chat.message

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment

const val MSG_KEY = "msg"

/**
 * 自定义消息附件基类
 */
abstract class CustomAttachment @JvmOverloads constructor(var type: String = "") :
    MsgAttachment {

    /**
     * Preview text for the message; it stays empty unless a subclass sets it while parsing.
     */
    var showMsg: String? = ""

    fun CustomAttachment(type: String) {
        this.type = type
    }

    /**
     * A null object is only logged, so the subclass keeps whatever state it already had.
     */
    fun fromJson(data: JSONObject?) {
        LogUtils.i("chat fromJson", data?.toJSONString())
        if (data != null) {
            parseData(data)
        }
    }

    /**
     * Writes {"msgType": type, "body": packData()}, the keys ChatMessageParser reads. The "body"
     * key is left out when packData returns null.
     */
    override fun toJson(send: Boolean): String? {
        return packData(type, packData())
    }

    open fun packData(type: String, data: JSONObject?): String? {
        val json = JSONObject()
        json["msgType"] = type
        if (data != null) {
            json["body"] = data
        }
        LogUtils.i("chat packData", json.toJSONString())
        return json.toJSONString()
    }

    abstract fun parseData(data: JSONObject?)
    abstract fun packData(): JSONObject?
}
