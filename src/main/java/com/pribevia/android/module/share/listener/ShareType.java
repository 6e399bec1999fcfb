/*
 * Share channels, each carrying a fixed integer code returned by get(); the codes run 1 to 7, not
 * in declaration order.
 */
package com.pribevia.android.module.share.listener;

public enum ShareType {
    WXMini(7),
    WECHAT(2),
    WEMOMENT(3),
    WEIBO(1),
    SMS(4),
    QQ(5),
    QQZONE(6);

    private int type;

    ShareType(int type) {
        this.type = type;
    }

    public int get() {
        return type;
    }
}
