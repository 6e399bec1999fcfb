/*
 * Sets up and drives the NIM instant-messaging client from one shared companion object. initChat
 * reads the stored account and token, builds SDK options and initializes NIMClient. It then calls
 * initUIKit, which, in the main process only, configures the UI kit and sessions and starts an
 * automatic login. Credentials are held in companion fields backed by SP, and the getters reload
 * them from preferences whenever the in-memory copy is empty. reLogin and logout change those
 * stored credentials before calling the auth service, so a later login picks up the new values.
 */
package com.pribevia.android.module.chat

import android.app.Application
import android.os.Environment
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.pribevia.android.R
import com.pribevia.android.common.config.ConfigManager
import com.pribevia.lbase.util.SP
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.UIKitOptions
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.ServerAddresses
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver
import com.netease.nimlib.sdk.util.NIMUtil
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChatConfigManager {

    companion object {
        private const val CHAT_TOKEN = "com.pribevia.android.CHAT_TOKEN"
        private const val CHAT_ACCOUNT = "com.pribevia.android.CHAT_ACCOUNT"

        val TAG: String? = ChatConfigManager::class.java.canonicalName
        var hasInit: Boolean = false
        /**
         * In-memory credential cache, where an empty or null value means the getters must reload
         * it from SP.
         */
        private var token: String? = ""
        private var account: String? = ""

        /**
         * If either stored credential is empty, getLoginInfo returns null and NIMClient is
         * initialized without login info. The log line reads the account field that getLoginInfo
         * has just filled through getAccount.
         */
        fun initChat(context: Application) {
            val loginInfo = getLoginInfo()
            LogUtils.i(
                TAG,
                "登录信息: accid = $account"
            )
            val options = getSDKOptions(context)
            NIMClient.init(context, loginInfo, options)
            initUIKit(context)
        }

        /**
         * Counts as logged in for any status that does not ask for a relogin.
         */
        fun isLogin():Boolean{
            return !NIMClient.getStatus().shouldReLogin()
        }

        /**
         * With no stored account or token, getLoginInfo returns null, apply is skipped and the
         * callback is never invoked, neither true nor false. Callers that wait on the callback
         * must expect this.
         */
        fun login(callback: (success: Boolean) -> Unit = {}) {
            getLoginInfo()?.apply {
                NimUIKit.login(this, object : RequestCallback<LoginInfo> {
                    override fun onSuccess(param: LoginInfo?) {
                        LogUtils.i(
                            TAG,
                            "onSuccess:$param"
                        )
                        callback(true)
                    }

                    override fun onFailed(code: Int) {
                        callback(false)
                        LogUtils.i(
                            TAG,
                            "onFailed:$code"
                        )
                    }

                    override fun onException(exception: Throwable?) {
                        callback(false)
                        LogUtils.i(
                            TAG,
                            "onException:$exception"
                        )
                    }
                })
            }
        }

        /**
         * Credentials are saved first so the login that follows builds its LoginInfo from the new
         * values. A null or empty accid or token ends in the silent no-callback case described for
         * login.
         */
        fun reLogin(accid:String?,token:String?,callback: (success: Boolean) -> Unit){
            saveAccount(accid)
            saveToken(token)
            if (isLogin()){
                NIMClient.getService(AuthService::class.java).logout()
                GlobalScope.launch(Dispatchers.IO) {
                    // Wait until the logout has taken effect before logging in again
                    while (isLogin()){}
                    // The login is posted to the main dispatcher once isLogin turns false after
                    // the logout.
                    GlobalScope.launch(Dispatchers.Main) {
                        login(callback)
                    }
                }
            }else{
                login(callback)
            }
        }

        /**
         * Passing true for isRegister adds the observer, and false removes it.
         */
        fun registerLoginStatus(isRegister:Boolean,observer: Observer<StatusCode>?){
            NIMClient.getService(AuthServiceObserver::class.java)
                .observeOnlineStatus(observer,isRegister)
        }

        /**
         * Clears both credentials in memory and in SP, so a later login finds nothing to log in
         * with until reLogin or the save methods store new values.
         */
        fun logout(){
            saveAccount("")
            saveToken("")
            NIMClient.getService(AuthService::class.java).logout()
        }

        /**
         * Runs its setup only in the main process. The login() at its end uses whatever
         * credentials are stored at that moment.
         */
        fun initUIKit(context: Application) {
            LogUtils.i(TAG, "initUIKit  准备....")
            if (NIMUtil.isMainProcess(context)) {
                LogUtils.i(TAG, "initUIKit: isMainProcess")
                NimUIKit.init(context, buildUIKitOptions(context))
                NimUIKit.setLocationProvider(ChatLocationProvider())
                SessionHelper.initSession()
                // The true flag registers this observer, and it only logs whether main-process
                // initialization succeeded.
                NIMClient.getService(SdkLifecycleObserver::class.java)
                    .observeMainProcessInitCompleteResult(Observer<Boolean> { success ->
                        LogUtils.i(
                            TAG,
                            "初始化状态: success = $success"
                        )
                    },true)
                login()
            }

        }

        /**
         * Builds LoginInfo only when both getters return non-empty strings, and otherwise returns
         * null.
         */
        private fun getLoginInfo(): LoginInfo? {
            val account = getAccount()
            val token = getToken()

            return if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                LoginInfo(account, token)
            } else {
                null
            }
        }

        fun getSDKOptions(context: Application): SDKOptions? {
            val options = SDKOptions()
            // The SDK stores its data under a "/chat" subfolder, and the UI kit cache uses "/app"
            // under the same root.
            options.sdkStorageRootPath = getAppCacheDir(context) + "/chat"
            options.preloadAttach = true
            // thumbnail size derived from the screen width
            options.thumbnailSize = (0.515625 * ScreenUtils.getScreenWidth()).toInt()
            // read receipt
            options.sessionReadAck = true
            options.animatedImageThumbnailEnabled = true
            // Asynchronously init SDK
            options.asyncInitSDK = true
            options.reducedIM = false
            // Ignore NOS's configuration check in the manifest
            options.checkManifestConfig = false
            // enable team message read receipts
            options.enableTeamMsgAck = true
            // Whether to consider the messages which are in the recycle bin as unread messages
            options.shouldConsiderRevokedMessageUnreadCount = true
            options.useXLog = false
            options.notifyStickTopSession = true
            // The default link comes from the chatHost of the current ConfigManager host, so it
            // must be configured before initChat runs.
            options.serverConfig = ServerAddresses().apply { defaultLink = ConfigManager.getInstance().host.chatHost }
            return options
        }

        private fun buildUIKitOptions(context: Application): UIKitOptions {
            val options = UIKitOptions()

            options.messageLeftBackground = R.drawable.chat_item_bg
            options.messageRightBackground = R.drawable.chat_item_bg
            options.appCacheDir = getAppCacheDir(context) + "/app"

            return options
        }

        /**
         * The canonical path of the external cache directory is preferred. A null directory or an
         * IOException leaves the path empty and sends it to the fallback.
         */
        private fun getAppCacheDir(context: Application): String {
            var storageRootPath: String? = null

            try {
                // external cache directory, when available
                storageRootPath =
                    if (context.externalCacheDir != null) context.externalCacheDir!!.canonicalPath else null
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (TextUtils.isEmpty(storageRootPath)) {
                // fall back to the external pictures directory plus the package name
                storageRootPath =
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        .toString() + "/" + AppUtils.getAppPackageName()
            }

            return storageRootPath!!
        }

        fun saveToken(t:String?){
            token = t
            SP.get().putString(CHAT_TOKEN,token)
        }

        /**
         * A null or empty cached token triggers a read from SP, which returns "" when nothing is
         * saved. An empty token therefore gets read again on each call.
         */
        fun getToken():String?{
            if (token.isNullOrEmpty()){
                token = SP.get().getString(CHAT_TOKEN,"")
            }
            return token
        }

        fun saveAccount(t:String?){
            account = t
            SP.get().putString(CHAT_ACCOUNT,account)
        }

        /**
         * Uses the same lazy reload as getToken, with the CHAT_ACCOUNT key.
         */
        fun getAccount():String?{
            if (account.isNullOrEmpty()){
                account = SP.get().getString(CHAT_ACCOUNT,"")
            }
            return account
        }
    }


}
