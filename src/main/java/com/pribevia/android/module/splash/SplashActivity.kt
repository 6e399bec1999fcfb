/*
 * Runs the splash screen: it records the launch time, asks for agreement to the statement on first
 * run, requests storage permission, launches the startup jobs, and then routes to the main flow or
 * to phone login. Control passes through showStatementDialog (only until the user agrees), then
 * checkPermission, initLibraries and router. startTime is set before any of these, and it is what
 * keeps the splash visible for at least splashTime.
 */
package com.pribevia.android.module.splash

import android.os.Bundle
import android.text.format.DateUtils
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.setColorStatus
import com.pribevia.android.manager.router.JRouter
import com.pribevia.android.module.common.login.PhoneLoginActivity
import com.pribevia.android.module.splash.task.BackgroundTask
import com.pribevia.android.module.splash.task.UITask
import com.pribevia.android.module.user.bean.UserManager
import com.pribevia.lbase.util.SP
import me.shouheng.startup.AndroidStartup

class SplashActivity : MaskActivity() {

    /**
     * Minimum time the splash stays up: 2 × 1000 ms = 2000 ms.
     */
    val splashTime = 2 * DateUtils.SECOND_IN_MILLIS.toInt()
    /**
     * Launch timestamp in epoch millis, set first so that the elapsed time measured in
     * initLibraries also counts the time spent in the dialog and the permission prompt.
     */
    private var startTime: Long = 0

    override fun initActivity(savedInstanceState: Bundle?) {
        setColorStatus()
        initStartTime()
        // The flag is written only when the user confirms, so every launch before that shows the
        // dialog again.
        if (!SP.get().getBoolean("com.pribevia.android.HAS_AGREE_SPLASH_PROTOCOL_STATEMENT")) {
            showStatementDialog()
        } else {
            checkPermission()
        }
    }

    private fun showStatementDialog() {
        // Outside touches and dragging can't dismiss the dialog, so its two buttons are the only
        // way out.
        XPopup.Builder(this).dismissOnTouchOutside(false).moveUpToKeyboard(false)
            .enableDrag(false).asConfirm(
                "欢迎使用对口直招",
                "公司开发、拥有、运营的信息服务平台。本应用的使用需要互联网，接入互联网产生的流量费用请咨询当地的网络运营商。\n" +
                        "我们承诺会采取业界先进的安全措施保护您的信息安全。在您使用本应用时，我们会向您申请或获取相机、定位、相册、麦克风、通知等权限，需要获取设备信息、日志信息用于安全风控和信息服务等基本功能。\n" +
                        "点击\"同意\"，视为您已阅读并同意对口直招《用户协议》和《个人信息保护政策》及上述内容。\n",
                "取消", "同意",
                object : OnConfirmListener {
                    override fun onConfirm() {
                        // Startup carries on at once; the agreement flag is saved right after this
                        // call.
                        checkPermission()
                        SP.get().putBoolean("com.pribevia.android.HAS_AGREE_SPLASH_PROTOCOL_STATEMENT", true)
                    }
                },
                object : OnCancelListener {
                    override fun onCancel() {
                        // Declining closes the splash and exits the app, so nothing further runs.
                        finish()
                        AppUtils.exitApp()
                    }
                }, false, R.layout.dialog_confirm_layout
            ).show()

    }

    private fun checkPermission() {
        PermissionUtils.permission("STORAGE")
            .callback(object : PermissionUtils.SingleCallback {
                override fun callback(
                    isAllGranted: Boolean,
                    granted: MutableList<String>,
                    deniedForever: MutableList<String>,
                    denied: MutableList<String>
                ) {
                    // The results are ignored, so startup continues whether storage is granted,
                    // denied or denied forever.
                    initLibraries()
                }
            })
            .request()
    }

    private fun initLibraries() {
        AndroidStartup.newInstance(this)
            .jobs(BackgroundTask(), UITask())
            .launch()
        // Example: if 500 ms have passed since startTime, routing is delayed by 2000 − 500 = 1500
        // ms; if 2500 ms have passed, routing happens at once.
        val nowTimer = System.currentTimeMillis()
        if (nowTimer - startTime < splashTime) {
            // Posting on the splash view delays routing on the main thread without blocking it.
            findViewById<ImageView>(R.id.splash).postDelayed({
                router()
            }, splashTime - (nowTimer - startTime))
        } else {
            router()
        }
    }

    private fun router() {
        // The user counts as logged in only if both the token and the secret key are non-empty; if
        // either is missing, phone login opens.
        if (!StringUtils.isEmpty(UserManager.getToken()) && !StringUtils.isEmpty(UserManager.getSecretKey())) {
            JRouter.intentAfterSplash()
        } else {
            ActivityUtils.startActivity(PhoneLoginActivity::class.java)
            finish()
        }

    }

    private fun initStartTime() {
        startTime = System.currentTimeMillis()
        // Both keys receive the same launch timestamp.
        SP.get().putLong("com.pribevia.android.SP_RECORD_START_TIMER_KEY", startTime)
        SP.get().putLong("com.pribevia.android.SP_RECORD_RECOVERY_TIMER_KEY", startTime)
    }

    override fun getLayout(): Int {
        return R.layout.activity_splash
    }

    override fun getToolbarLayout(): Int {
        return 0
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }
}
