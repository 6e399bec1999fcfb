/*
 * Runs the verification-code step of login: a phone number comes in from the caller, and the
 * screen shows a hint, reads a four-digit code and asks LoginViewModel to log in or resend.
 * Results arrive through two LiveData streams watched in observeResult: commonResult for a resend
 * and loginData for the login. A 60-second countdown keeps the resend link disabled after each
 * successful send, and onDestroy stops the timer held in countDownTimerSupport.
 */
package com.pribevia.android.module.common.login

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.coorchice.library.SuperTextView
import com.lwjfork.code.CodeEditText
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.enableBg
import com.pribevia.android.manager.router.JRouter
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener

/**
 * @description 输入验证码
 */
class InputCodeActivity : MaskActivity() {

    val mViewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    companion object {

        fun intent(phoneNumber: String) {
            // Uses the top activity as the context, so callers need no context of their own, but
            // some activity must be in front.
            val intent = Intent(ActivityUtils.getTopActivity(), InputCodeActivity::class.java)
            intent.putExtra("com.pribevia.android.DATA_STRING", phoneNumber)
            ActivityUtils.startActivity(intent)
        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_input_code
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        val phoneNumber = intent.getStringExtra("com.pribevia.android.DATA_STRING")
        mViewModel.phoneNumber = phoneNumber
        if (!phoneNumber.isNullOrEmpty()) {
            // Only the last four digits are shown, so for 13812345678 the hint ends in 5678; a
            // number of four characters or fewer is shown as is, without the sentence.
            val hint = if (phoneNumber.length > 4) {
                "已向您的手机 ${phoneNumber.substring(phoneNumber.length - 4)} 发送验证码"
            } else {
                phoneNumber
            }
            findViewById<TextView>(R.id.tvSendHint).text = hint
        }

        findViewById<CodeEditText>(R.id.etCode).let {
            it.requestFocus()
            // The keyboard is requested 200 ms after focus is asked for, not in the same pass.
            it.postDelayed({
                KeyboardUtils.showSoftInput(findViewById<CodeEditText>(R.id.etCode))
            }, 200)
            it.setShowCursor(true)
            it.setOnTextChangedListener(object : CodeEditText.OnTextChangedListener {
                override fun onCodeChanged(text: CharSequence?) {
                    // The next button is enabled only at exactly four characters, so three gives
                    // false and four gives true.
                    findViewById<SuperTextView>(R.id.btNext).enableBg(text?.length == 4)
                }

                override fun onInputCompleted(text: CharSequence?) {
                    showLoadingDialog("登录中...")
                    // Filling every box logs in straight away without a tap on the next button; a
                    // null text becomes an empty code.
                    mViewModel.loginByCode(text?.toString() ?: "")
                    findViewById<SuperTextView>(R.id.btNext).enableBg(true)
                }
            })
        }

        findViewById<SuperTextView>(R.id.btNext).clickWithTrigger {
            showLoadingDialog("登录中...")
            val code = findViewById<CodeEditText>(R.id.etCode).text?.toString()?.trim() ?: ""
            mViewModel.loginByCode(code)

        }

        findViewById<TextView>(R.id.tvResend).clickWithTrigger {
            showLoadingDialog("正在发送验证码...")
            mViewModel.sendCode()
        }

        startCountdown()
        observeResult()
    }

    private fun observeResult() {
        mViewModel.commonResult.observe(this, {
            dismissLoadingDialog()
            // Only a successful send restarts the countdown; a failed one just closes the dialog
            // and leaves the resend link as it was.
            if (it.isSuccess) {
                startCountdown()
            }
        })

        mViewModel.loginData.observe(this, {
            // On success the loading dialog stays open while the router moves on; it is closed
            // only on failure, so the user can try again.
            if (it.isSuccess) {
                JRouter.intentAfterSplash()
            } else {
                dismissLoadingDialog()
            }
        })
    }

    // The running countdown, stopped when the screen goes.
    private var countDownTimerSupport: CountDownTimerSupport? = null

    private fun startCountdown() {
        // Runs 60 000 ms with a tick every 1 000 ms, and each tick shows whole seconds left, so 42
        // 700 ms becomes 42.
        val countDownTimerSupport = CountDownTimerSupport(60 * 1000, 1000)
        this.countDownTimerSupport = countDownTimerSupport
        countDownTimerSupport.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tvResend).text = "重新发送（${millisUntilFinished / 1000}）s"
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tvResend).text = "重新发送"
                setResendEnable(findViewById<TextView>(R.id.tvResend), true)
            }

            override fun onCancel() {
            }
        })
        // Disabled before the timer starts so the link cannot be tapped during the countdown;
        // onFinish turns it back on.
        setResendEnable(findViewById<TextView>(R.id.tvResend), false)
        countDownTimerSupport.start()
    }

    private fun setResendEnable(tv: TextView, enable: Boolean) {
        tv.isEnabled = enable
        // The colour resource switches together with the enabled flag, so the look always follows
        // the state.
        if (enable) {
            tv.setTextColor(ColorUtils.getColor(R.color.color_282828))
        } else {
            tv.setTextColor(ColorUtils.getColor(R.color.color_9E9E9E))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimerSupport?.stop()
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }
}
