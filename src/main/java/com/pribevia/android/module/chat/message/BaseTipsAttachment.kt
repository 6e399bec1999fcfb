/*
 * Base for tip attachments that keep their JSON whole. parseData stores it and copies "msg" into
 * showMsg, and packData returns it, creating an empty object if none was parsed.
 */
package com.pribevia.android.module.chat.message

import com.alibaba.fastjson.JSONObject

/**
 * @功能 该类可用作聊天规则限制，可以在子类中增加内容参数，类型不仅限于string
 */
abstract class BaseTipsAttachment(var mType :String ): CustomAttachment(mType) {
    var content:JSONObject? = null

    override fun parseData(data: JSONObject?) {
        if (data!=null){
            content = data
            showMsg = data.getString("msg")
        }
    }

    override fun packData(): JSONObject? {
     if (content==null)
        content = JSONObject()
        return content
    }


}
