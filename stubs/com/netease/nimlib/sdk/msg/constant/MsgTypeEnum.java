// Stand-in for NetEase IM SDK's MsgTypeEnum (see README). The relay names a message's type by these names.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text(""),
    tip(""),
    image("图片"),
    video("视频"),
    audio("语音消息"),
    location("位置"),
    file("文件"),
    notification("通知消息"),
    robot("机器人消息"),
    nrtc_netcall("音视频通话"),
    custom("自定义消息");

    private final String sendMessageTip;

    MsgTypeEnum(String sendMessageTip) {
        this.sendMessageTip = sendMessageTip;
    }

    public String getSendMessageTip() {
        return sendMessageTip;
    }
}
