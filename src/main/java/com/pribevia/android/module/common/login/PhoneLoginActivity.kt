/*
 * Collects a phone number, requires a one-time agreement to the user terms before a verification
 * code is sent, and opens code entry once sending succeeds. Text changes copy the trimmed number
 * into the shared view model and toggle the next button. The next button sends the code directly,
 * or first shows an agreement dialog whose confirmation stores the flag and then sends. The
 * commonResult observer closes the loading indicator and, on success, opens code entry with the
 * stored number.
 */
package com.pribevia.android.module.common.login

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.enableBg
import com.pribevia.android.module.common.UserProtocolActivity
import com.pribevia.android.module.common.login.dialog.AskProtocolBottomDialog
import com.pribevia.lbase.util.SP
import com.xw.repo.XEditText
import kotlinx.android.synthetic.main.activity_phone_login.*

class PhoneLoginActivity : MaskActivity() {

    // Created on first access and scoped to this activity, so the text listener, the click handler
    // and the result observer all share one phoneNumber.
    val mViewModel:LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun initActivity(savedInstanceState: Bundle?) {

        initView()
        // loadingClose runs for every result, so the indicator opened by sendCode also closes on
        // failure; navigation happens only on success with a non-null number.
        mViewModel.commonResult.observe(this, Observer {
            loadingClose()
            if(it.isSuccess){
                // 跳转到输入验证码
                mViewModel.phoneNumber?.let {phoneNumber ->
                    InputCodeActivity.intent(phoneNumber)
                }
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_phone_login
    }

    override fun getToolbarLayout(): Int {
        return 0
    }

    override fun requestData() {
    }

    override fun requestDone() {

    }

    private fun initView(){
        etPhoneNumber.setOnXTextChangeListener(object : XEditText.OnXTextChangeListener {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimming means a field of only spaces stores an empty string, which
                // enableNextButton treats as blank and disables the button.
                mViewModel.phoneNumber = etPhoneNumber.text.toString().trim()
                enableNextButton()
            }
        })

        tvPasswordLogin.clickWithTrigger {
            ActivityUtils.startActivity(PasswordLoginActivity::class.java)
        }

        btNext.clickWithTrigger {
            // Re-read at click time so the check and the request use the field's current value; an
            // empty number makes the click do nothing.
            mViewModel.phoneNumber = etPhoneNumber.text.toString().trim()

            val phoneNumber = mViewModel.phoneNumber
            if(phoneNumber.isNullOrEmpty()){
                return@clickWithTrigger
            }

            // The flag defaults to false, so until the dialog's confirmation stores true, every
            // click goes through the dialog first.
            if(SP.get().getBoolean("com.pribevia.android.HAS_AGREE_USER_PROTOCOL",false)){
                sendCode()
            }else{

                showProtocolDialog()
            }

        }

        tvUserProtocol.setUserProtocol()
    }





    private fun enableNextButton(){
        val phoneNumber = mViewModel.phoneNumber
        // A null number leaves the button's current state unchanged.
        if(phoneNumber == null){
            return
        }
        btNext.enableBg(!phoneNumber.isBlank())
    }

    private  fun TextView.setUserProtocol() {
        SpanUtils.with(this)
                .append("阅读《")
                .append("用户协议")
                .setClickSpan(ContextCompat.getColor(context, R.color.colorPrimary), false, View.OnClickListener {
                    UserProtocolActivity.intent(this@PhoneLoginActivity,"https://h5.example/agree/userAgree.html")
                })
                .append("及")
                .append("隐私政策")
                .setClickSpan(ContextCompat.getColor(context, R.color.colorPrimary), false, View.OnClickListener {
                    UserProtocolActivity.intent(this@PhoneLoginActivity,"https://h5.example/agree/privacyPolicy.html")
                })
                .append("》")
                .create()
    }

    private fun showProtocolDialog(){
        // Touching outside cannot dismiss it, so the code is only sent through the dialog's
        // confirm callback.
        XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .moveUpToKeyboard(false)
                .enableDrag(false)
                .isDestroyOnDismiss(false)
                .asCustom(AskProtocolBottomDialog(this,{
                    // 用户已阅读并同意用户协议以及隐私政策
                    SP.get().putBoolean("com.pribevia.android.HAS_AGREE_USER_PROTOCOL",true)
                    sendCode()
                }))
                .show()
    }

    private fun sendCode(){
        loadingShow("正在发送验证码...")
        mViewModel.sendCode()
    }


}
