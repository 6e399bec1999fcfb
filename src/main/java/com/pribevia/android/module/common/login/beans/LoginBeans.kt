/*
 * Stores the login credentials and flags in UserManager, then re-logs into IM and passes reLogin's
 * success flag to the callback.
 */
package com.pribevia.android.module.common.login.beans

import com.pribevia.android.module.chat.ChatConfigManager
import com.pribevia.android.module.user.bean.UserManager

/**
 * @Description: 登录缓存数据
 */
fun LoginResp.saveUserInfo(callback: (Boolean) -> Unit) {
    // The login ticket, not the IM token, is stored as the user token.
    UserManager.setToken(this.ticket)
    UserManager.setBossCompanyFlag(this.bossCompanyFlag)
    UserManager.setSecretKey(this.secretKey)
    UserManager.setIdentity(this.identity)
    UserManager.setCompleteFlag(this.completeFlag)
    //重新登录IM
    ChatConfigManager.reLogin(this.accid, this.token) { success: Boolean ->
        callback(success)
    }

}
