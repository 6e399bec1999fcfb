/*
 * Shows the password-login form and keeps LoginViewModel's phoneNumber and password in step with
 * the two input fields. Each keystroke copies the trimmed text into the view model, then
 * re-evaluates whether the login button is enabled. The message-login link closes this screen. The
 * protocol line is built as styled text with a click handler.
 */
package com.pribevia.android.module.common.login

import android.os.Bundle
import android.text.Editable
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.enableBg
import com.xw.repo.XEditText
import kotlinx.android.synthetic.main.activity_password_login.*

class PasswordLoginActivity : MaskActivity() {

    // Scoped to this activity through ViewModelProvider, so the typed values live in the view
    // model rather than in the views; lazy creation defers it to the first listener callback.
    val mViewModel: LoginViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    override fun getLayout(): Int {
        return R.layout.activity_password_login
    }

    override fun getToolbarLayout(): Int {
        return 0
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        initView()
    }

    override fun requestData() {

    }

    private fun initView() {
        etPhoneNumber.setOnXTextChangeListener(object : XEditText.OnXTextChangeListener {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field itself and trims it, so input of only spaces becomes empty and
                // keeps the button disabled.
                mViewModel.phoneNumber = etPhoneNumber.text.toString().trim()
                enableNextButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        etPassword.setOnXTextChangeListener(object : XEditText.OnXTextChangeListener {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mViewModel.password = etPassword.text.toString().trim()
                enableNextButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        tvMessageLogin.clickWithTrigger {
            // Finishes every running instance of this activity class, returning to whatever screen
            // lies beneath it.
            ActivityUtils.finishActivity(PasswordLoginActivity::class.java)
        }

        setUserProtocol(tvUserProtocol)
    }

    override fun requestDone() {

    }

    // Both fields must be non-blank; for example, a phone number of 138 with an empty password
    // leaves the button disabled until a password character is typed.
    private fun enableNextButton() {
        btLogin.enableBg(
            !mViewModel.phoneNumber.isNullOrBlank() &&
                    !mViewModel.password.isNullOrBlank()
        )
    }

    private fun setUserProtocol(protocolTV: TextView) {
        // SpanUtils applies a style to the most recently appended part, so only the user_protocol
        // text receives colorPrimary, while the read prefix keeps the default color.
        SpanUtils.with(protocolTV).
        append(resources.getString(R.string.read)).
        append(resources.getString(R.string.user_protocol)).
        setForegroundColor(ContextCompat.getColor(protocolTV.context, R.color.colorPrimary)).
        create()

        // The click handler is attached to the whole TextView, so tapping the read prefix triggers
        // it as well.
        protocolTV.clickWithTrigger {
            ToastUtils.showShort("TODO:跳转用户协议和隐私政策H5")
        }
    }
}
