// Stand-in for NetEase IM SDK's NimUserInfo (see README).
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

/**
 * Unlike the SDK's NimUserInfo interface, holds only account, name and avatar, with no signature,
 * gender or email.
 */
public class NimUserInfo implements Serializable {
    private final String account;
    private final String name;
    private final String avatar;

    public NimUserInfo(String account, String name, String avatar) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
