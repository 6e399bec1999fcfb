/*
 * Keeps login and role state in static fields backed by SharedPreferences through SP. Each setter
 * writes both the field and its key, and each getter returns the field or falls back to SP. What
 * counts as "not cached" depends on the value: 0 for identity and the boss-company flag, -1 for
 * the complete flag, and empty for the token and secret key. The User is stored as Gson JSON and
 * decoded again on every getUser call. logout clears user, token, secret key, complete flag and
 * identity, then closes all activities and opens phone login.
 */
package com.pribevia.android.module.user.bean;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.pribevia.android.common.ROLE;
import com.pribevia.android.module.chat.ChatConfigManager;
import com.pribevia.android.module.common.login.PhoneLoginActivity;
import com.pribevia.lbase.util.SP;

/**
 * 用户信息管理
 */
public class UserManager {

    public static final String BOSS_COMPANY_FLAG = "com.pribevia.android.boss_company_flag";

    public static final String USER_INFO_CHANGED_EVENT = "com.pribevia.android.user_info_changed_event";

    private static final String TOKEN = "com.pribevia.android.token";

    /**
     * 0 means not yet loaded, so a stored identity of 0 is read from SP again on every call.
     */
    private static int identity;

    private static final String SECRET_KEY = "com.pribevia.android.secretkey";

    // 认证标识
    private static final String COMPLETE_FLAG = "com.pribevia.android.complete.flag";

    private static final String IDENTITY = "com.pribevia.android.complete.identity";

    // 用户信息
    private static final String USER = "com.pribevia.android.user";

    public static final int BOSS_COMPANY_FLAG_QUIT = 0x03;

    /**
     * Set when the user, from ChangeRoleActivity, completes the other role's info before having
     * it: that role's completion screen then switches the identity first. Kept only for this run.
     */
    public static boolean tempEditMode;

    /**
     * A stored 0 looks the same as "not loaded", so after setBossCompanyFlag(0) every call reads
     * SP again.
     */
    public static int getBossCompanyFlag() {
        if (bossCompanyFlag != 0) {
            return bossCompanyFlag;
        } else {
            bossCompanyFlag = SP.get().getInt(BOSS_COMPANY_FLAG, 0);
            return bossCompanyFlag;
        }
    }

    public static int bossCompanyFlag;

    public static void setBossCompanyFlag(int bossCompanyFlag) {
        UserManager.bossCompanyFlag = bossCompanyFlag;
        SP.get().putInt(BOSS_COMPANY_FLAG, bossCompanyFlag);
    }

    public static int getIdentity() {
        if (identity != 0) {
            return identity;
        } else {
            identity = SP.get().getInt(IDENTITY, 0);
            return identity;
        }
    }

    public static void setIdentity(int identity) {
        UserManager.identity = identity;
        SP.get().putInt(IDENTITY, identity);
    }

    private static String token;

    /**
     * A value read from SP is returned but not kept in the field, so while the field is empty each
     * call reads SP again. The same holds for getSecretKey.
     */
    public static String getToken() {
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return SP.get().getString(TOKEN, "");
    }

    public static void setToken(String mToken) {
        token = mToken;
        SP.get().putString(TOKEN, token);
    }

    /**
     * -1 means not yet loaded. logout sets it to -1, so the next getCompleteFlag reads SP again.
     */
    private static int completedFlag = -1;

    public static void setCompleteFlag(int flag) {
        completedFlag = flag;
        SP.get().putInt(COMPLETE_FLAG, flag);
    }

    public static int getCompleteFlag() {
        if (completedFlag == -1) {
            completedFlag = SP.get().getInt(COMPLETE_FLAG);
        }
        return completedFlag;
    }

    private static String secretKey;

    public static String getSecretKey() {
        if (!TextUtils.isEmpty(secretKey)) {
            return secretKey;
        }
        return SP.get().getString(SECRET_KEY, "");
    }

    public static void setSecretKey(String key) {
        secretKey = key;
        SP.get().putString(SECRET_KEY, key);
    }

    /**
     * Null is ignored and the previously stored user stays in place.
     */
    public static void saveUser(User user) {
        if (user == null) {
            return;
        }
        SP.get().putString(USER, new Gson().toJson(user));
    }

    public static User getUser() {
        String userCache = SP.get().getString(USER);
        // Each call decodes a new object, so changes persist only through saveUser. When Gson
        // yields null, a blank User is returned, so callers never receive null.
        User user = new Gson().fromJson(userCache, User.class);
        if (user == null) {
            return new User();
        }
        return user;
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // The stored user is replaced with an empty User rather than removed.
        SP.get().putString(USER, new Gson().toJson(new User()));
        setToken("");
        setSecretKey("");
        setCompleteFlag(-1);
        setIdentity(0);
        // State is cleared before the activity stack is finished and login is started, so the
        // login screen already sees the cleared values.
        ChatConfigManager.Companion.logout();
        ActivityUtils.finishAllActivities();
        ActivityUtils.startActivity(PhoneLoginActivity.class);
    }

    public static void setAccountInvalid(final Context context, boolean isActiveRefresh) {
    }

    /**
     * Any identity other than the two known codes, including 0, maps to NONE.
     */
    public static ROLE getUserRole() {
        int identity = getIdentity();
        if (identity == UserKt.IDENTITY_GEEK) {
            return ROLE.GEEK;
        } else if (identity == UserKt.IDENTITY_BOSS) {
            return ROLE.BOSS;
        }
        return ROLE.NONE;
    }

    /**
     * Loads the cached identity the same way getIdentity does, then compares it; isBoss works the
     * same way.
     */
    public static boolean isGeek() {
        if (identity == 0) {
            identity = getIdentity();
        }
        return identity == UserKt.IDENTITY_GEEK;
    }

    public static boolean isBoss() {
        if (identity == 0) {
            identity = getIdentity();
        }
        return identity == UserKt.IDENTITY_BOSS;
    }

    /**
     * Decodes the stored user on each call; with nothing stored, this is the id of a blank User.
     */
    public static long getUID() {
        return getUser().getId();
    }

    public static boolean isCurrentLoginStatus() {
        User user = getUser();
        return user.isLogin();
    }
}
