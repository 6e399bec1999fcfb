// Stand-in for NetEase IM SDK's UserService (see README).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public interface UserService {
    /** What the relay last said about the account; null while it said nothing. */
    NimUserInfo getUserInfo(String account);

    /** Sets the logged-in account's fields at the relay. */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
