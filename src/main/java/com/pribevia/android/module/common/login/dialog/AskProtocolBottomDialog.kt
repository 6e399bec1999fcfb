/*
 * Bottom popup asking the user to accept the user agreement and privacy policy before logging in.
 * The two titles in its text open their pages in UserProtocolActivity. The return button only
 * dismisses, while agree dismisses and then runs agreeCallback, so the caller proceeds only after
 * consent.
 */
package com.pribevia.android.module.common.login.dialog

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.coorchice.library.SuperTextView
import com.lxj.xpopup.core.BottomPopupView
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.module.common.UserProtocolActivity

/**
 * @description 登录请求协议弹框
 */
class AskProtocolBottomDialog(context: Context, val agreeCallback: () -> Unit) : BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<SuperTextView>(R.id.tvReturn).clickWithTrigger {
            dismiss()
        }
        // Each setClickSpan targets the segment appended just before it, so only the bracketed
        // titles are links; create() applies the built text to the TextView.
        SpanUtils.with(findViewById<TextView>(R.id.tvUserProtocol))
                .append("阅读")
                .append("《用户协议》")
                .setClickSpan(ContextCompat.getColor(context, R.color.colorPrimary), false) {
                    UserProtocolActivity.intent(context, "https://h5.company.example/agree/userAgree.html")
                }
                .append("及")
                .append("《隐私政策》")
                .setClickSpan(ContextCompat.getColor(context, R.color.colorPrimary), false) {
                    UserProtocolActivity.intent(context, "https://h5.company.example/agree/privacyPolicy.html")
                }.create()
        findViewById<SuperTextView>(R.id.tvAgree).clickWithTrigger {
            dismiss()
            agreeCallback()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.user_login_ask_protocol_bottom_dialog
    }

}
