// Stand-in for NetEase IM SDK's SessionTypeEnum (see README).
package com.netease.nimlib.sdk.msg.constant;

/** Only one-to-one sessions exist in the stand-in. */
public enum SessionTypeEnum {
    P2P
}
