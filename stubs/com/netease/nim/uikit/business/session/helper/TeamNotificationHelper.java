// Stand-in for NetEase IM UI kit's TeamNotificationHelper (see README). The relay has no teams, so no message has it.
package com.netease.nim.uikit.business.session.helper;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class TeamNotificationHelper {
    public static String getTeamNotificationText(String teamId, String fromAccount, NotificationAttachment attachment) {
        return "[" + MsgTypeEnum.notification.getSendMessageTip() + "]";
    }
}
