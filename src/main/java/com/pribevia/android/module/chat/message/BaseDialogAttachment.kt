/*
 * Base for custom chat attachments that keep their JSON data whole. parseData stores the incoming
 * object and copies its "msg" value into showMsg, and packData returns that same object.
 */
package com.pribevia.android.module.chat.message

import com.alibaba.fastjson.JSONObject

const val HAS_CLICK = "hasClick"

/**
 * @功能 该类可用作聊天对话信息的基类，可以在子类中增加内容参数，类型不仅限于string
 */
abstract class BaseDialogAttachment(var mType :String ): CustomAttachment(mType) {

    var content:JSONObject? = null
    var hasClick:Boolean=false

    override fun parseData(data: JSONObject?) {
        if (data!=null){
            content = data
            showMsg = data.getString("msg")
        }
    }

     /**
      * Writes the flag into content as well, so packData carries it. If nothing was parsed, only
      * the field changes.
      */
     fun setHasClick(){
         hasClick=true
         content?.put(HAS_CLICK,true)

    }
    override fun packData(): JSONObject? {
     if (content == null) content = JSONObject()
        return content
    }


}
