// Stand-in for NetEase IM SDK's MsgAttachmentParser (see README).
package com.netease.nimlib.sdk.msg.attachment;

/** Turns a custom message's attachment JSON into the app's attachment. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
