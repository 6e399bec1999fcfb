/*
 * Carries a recommended job inside a chat message. parseData keeps the raw JSON for resending and
 * a Gson-decoded JobCardBean for display, and bindToChatCard fills a chat card view from that
 * bean.
 */
package com.pribevia.android.module.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.lujun.androidtagview.TagContainerLayout
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.common.kotlin.ktx.visibleAndText
import com.pribevia.android.module.chat.CustomAttachmentType

/**
 * 推荐职位
 */
class JobCardAttachment : CustomAttachment(CustomAttachmentType.JobDetail.code) {
    /**
     * packData returns this original body unchanged, so resending keeps fields that JobCardBean
     * does not model.
     */
    var content: JSONObject? = null //JSONObject
    var jobCard: JobCardBean? = null

    override fun parseData(data: JSONObject?) {
        if (data != null) {
            content = data
            // The fastjson object is serialised back to a string so that Gson can decode it,
            // because the two libraries do not share object types.
            jobCard = GsonUtils.fromJson(data.toJSONString(), JobCardBean::class.java)
            // The preview text is set only when a body was present.
            showMsg = "发给您一个可能感兴趣的职位"
        }
    }

    override fun packData(): JSONObject? {
        // An attachment built without parsing sends an empty body object instead of leaving out
        // the body key.
        if (content == null) {
            content = JSONObject()
        }
        return content
    }
}

/**
 * Looks up each view by id on every call, so itemView must contain all of these ids.
 */
fun JobCardBean.bindToChatCard(itemView: View) {

    val tvPositionName = itemView.findViewById<TextView>(R.id.tvPositionName)
    tvPositionName.text = jobName
    val tvLocation = itemView.findViewById<TextView>(R.id.tvLocation)
    tvLocation.text = addressStr
    itemView.findViewById<TextView>(R.id.tvDistance).visibleAndText(distance)
    itemView.findViewById<TextView>(R.id.tvDegree).text = eduDes
    itemView.findViewById<TextView>(R.id.tvWorkYear).text =
        "${experienceDes}" + "工作经验"
    itemView.findViewById<TextView>(R.id.tvSalary).text =
        salaryDesc
    // Tags are replaced only when labels exist; otherwise the container is hidden below, so tags
    // left over from an earlier bind are not shown.
    if (!wellLabels.isNullOrEmpty()) {
        itemView.findViewById<TagContainerLayout>(R.id.tagCondition)
            .setTags(wellLabels?.map { it.wellName })
    }
    itemView.findViewById<TagContainerLayout>(R.id.tagCondition)
        .visible(!wellLabels.isNullOrEmpty())
    itemView.findViewById<ImageView>(R.id.ivHeader).urlRound(avatar, 3f)
    // Joins the two values with a middle dot; for example, userName "A" and doType "B" show as
    // "A·B".
    itemView.findViewById<TextView>(R.id.tvUserName).text = userName + "·" + doType
    itemView.findViewById<TextView>(R.id.tvUserDesc).text = companyName

}
