package com.pribevia.android.module.chat.message

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.pribevia.android.module.chat.CustomAttachmentType

/**
 * 推荐职位
 */
class JobCardAttachment : CustomAttachment(CustomAttachmentType.JobDetail.code) {
    var content: JSONObject? = null //JSONObject
    var jobCard: JobCardBean? = null

    /**
     * Null data leaves every field unchanged. Otherwise the raw JSON is kept and also mapped onto
     * JobCardBean.
     */
    override fun parseData(data: JSONObject?) {
        if (data != null) {
            content = data
            jobCard = GsonUtils.fromJson(data.toJSONString(), JobCardBean::class.java)
            showMsg = "发给您一个可能感兴趣的职位"
        }
    }

    /**
     * Returns the object parsed earlier, so fields JobCardBean lacks still go back out. With
     * nothing parsed, it returns an empty object.
     */
    override fun packData(): JSONObject? {
        if (content == null) {
            content = JSONObject()
        }
        return content
    }
}
