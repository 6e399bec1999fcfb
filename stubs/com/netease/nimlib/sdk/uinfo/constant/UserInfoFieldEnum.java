// Stand-in for NetEase IM SDK's UserInfoFieldEnum (see README). The relay keys the fields by these names.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name("name"),
    AVATAR("avatar");

    private final String key;

    UserInfoFieldEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
