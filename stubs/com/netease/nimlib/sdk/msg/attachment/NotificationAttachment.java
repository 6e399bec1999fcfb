// Stand-in for NetEase IM SDK's NotificationAttachment (see README). Team notifications: the relay has no teams.
package com.netease.nimlib.sdk.msg.attachment;

public abstract class NotificationAttachment implements MsgAttachment {
}
