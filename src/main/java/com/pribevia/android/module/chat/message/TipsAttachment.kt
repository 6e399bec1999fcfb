/*
 * Plain tips attachment whose "msg" text is both stored and shown; packData writes the same key
 * that parseData reads, so the text round-trips.
 */
package com.pribevia.android.module.chat.message

import com.alibaba.fastjson.JSONObject
import com.pribevia.android.module.chat.CustomAttachmentType

class TipsAttachment:CustomAttachment(CustomAttachmentType.Tips.code) {

    var content:String? = ""

    override fun parseData(data: JSONObject?) {
        data?.apply {
            content = this.getString("msg")
            // Also copies the text into the inherited showMsg field.
            this@TipsAttachment.showMsg = content
        }
    }

    override fun packData(): JSONObject? {
        val jsonObject = JSONObject()
        jsonObject.put("msg",content)

        return jsonObject
    }
}
