/*
 * Lists each custom message kind with the string code sent in the payload's type field and a
 * readable description.
 */
package com.pribevia.android.module.chat

enum class CustomAttachmentType(val code: String, val desc: String) {

    JobDetail("1", "职位详情"),
    Phone("3","交换电话"),
    PhoneTips("4","交换电话提醒"),
    PhoneBody("5","交换电话内容"),
    Wechat("2","交换微信"),
    WechatTips("6","交换微信提示"),
    WechatBody("7","交换微信内容"),
    GeekCard("8","个人简介卡片"),
    Tips("9","提示消息"),
    Resume("10","交换简历"),
    ResumeTips("11","交换简历提示"),
    ResumeBody("12","交换简历内容")
}
