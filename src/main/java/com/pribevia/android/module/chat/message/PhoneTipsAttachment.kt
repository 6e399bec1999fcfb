/*
 * Phone tips attachment: the base tips parsing runs first, and then the phone number is read from
 * the "phone" key.
 */
package com.pribevia.android.module.chat.message

import com.alibaba.fastjson.JSONObject
import com.pribevia.android.module.chat.CustomAttachmentType

class PhoneTipsAttachment :BaseTipsAttachment(CustomAttachmentType.PhoneBody.code) {

    var phone:String? = "" //需要展示的电话号码

    override fun parseData(data: JSONObject?) {
        super.parseData(data)
        // Null data keeps the empty default, while a missing key sets phone to null.
        data?.apply {
            phone = getString("phone")
        }
    }
}
