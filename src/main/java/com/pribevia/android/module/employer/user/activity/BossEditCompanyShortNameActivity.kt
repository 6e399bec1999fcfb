/*
 * Lets the user edit a company short name and returns it to the caller as an activity result. The
 * screen reads the original name from edit_name_key and keeps name in step with the trimmed field
 * text through a TextWatcher. Each change recolors both the save button and the length counter.
 * confirm returns name under edit_name_result_key, and the companion starts the screen with the
 * request code of EditType.COMPANY_SHORT_NAME.
 */
package com.pribevia.android.module.employer.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.module.edit.EditType

class BossEditCompanyShortNameActivity : MaskActivity(){
    private var name: String? = ""

    /**
     * Upper bound used for the counter and button colors and passed to setMaxEms.
     */
    private var maxLength = 10

    override fun getLayout(): Int {
        return R.layout.activity_boss_edit_comapany_short_name
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        name = intent.getStringExtra("edit_name_key")
        findViewById<ImageView>(R.id.iv_back).asBackButton()

        // The save button starts red until the first text change recolors it.
        findViewById<TextView>(R.id.tv_next).setText(R.string.save)

        findViewById<TextView>(R.id.tv_next)
            .setTextColor(ContextCompat.getColor(this, R.color.color_FE565B))

        findViewById<TextView>(R.id.tv_next).clickWithTrigger { confirm() }
        findViewById<EditText>(R.id.etInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                name = s.toString().trim()
                setInputTextCount()
            }
        })

        // setMaxEms bounds the field's width in ems, not the number of characters typed.
        findViewById<EditText>(R.id.etInput).setMaxEms(maxLength)
        findViewById<EditText>(R.id.etInput).requestFocus()
        KeyboardUtils.showSoftInput(this)
        // Runs after the watcher is attached, so it at once replaces name with the trimmed text
        // and draws the counter. A missing extra leaves the field empty, which gives a red 0/10.
        findViewById<EditText>(R.id.etInput).setText(name)
        if (!name.isNullOrBlank()) findViewById<EditText>(R.id.etInput).setSelection(name?.length ?: 0)

        // Repeats the focus and soft-keyboard request 200 ms after setup, this time through the
        // XPopup KeyboardUtils.
        findViewById<EditText>(R.id.etInput).postDelayed({
            findViewById<EditText>(R.id.etInput).requestFocus()
            com.lxj.xpopup.util.KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.etInput))
        }, 200)
    }

    private fun setInputTextCount() {

        // The Elvis operator binds tighter than <=, so an absent name counts as length 0. From 1
        // to 10 characters, for example "abc" at 3, the button and counter turn primary; at 0 or
        // 11 they turn red.
        if (1 <= name?.length ?: 0 && maxLength >= name?.length ?: 0) {

            findViewById<TextView>(R.id.tv_next)
                .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

            SpanUtils.with(findViewById(R.id.tvInputCounter))
                .append((name?.length).toString())
                .setForegroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .append("/${maxLength}")
                .create()
        } else {
            findViewById<TextView>(R.id.tv_next)
                .setTextColor(ContextCompat.getColor(this, R.color.color_FE565B))

            SpanUtils.with(findViewById(R.id.tvInputCounter))
                .append((name?.length).toString())
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_FE565B))
                .append("/${maxLength}")
                .create()
        }
    }

    private fun confirm() {
        // Only blank input is rejected with a toast; the length shown in the counter is not
        // checked here.
        if (name.isNullOrBlank()) {
            ToastUtils.showShort("请输入内容")
            return
        }
        val intent = Intent()
        intent.putExtra("edit_name_result_key", name)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        fun intent(activity: Activity, originName: String) {
            val intent = Intent()
            intent.putExtra("edit_name_key", originName)
            intent.setClass(activity, BossEditCompanyShortNameActivity::class.java)
            activity.startActivityForResult(intent, EditType.COMPANY_SHORT_NAME.code)
        }
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }
}
