/*
 * Lets the user edit a company full name and returns it to the caller as an activity result. The
 * companion intent starts the screen for a result, with the original name under edit_name_key. A
 * TextWatcher keeps companyFullName equal to the trimmed text and redraws the length counter. The
 * confirm button checks the trimmed field text against minCount..maxCount before returning it
 * under edit_name_result_key.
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
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.visible

class BossEditCompanyFullNameActivity: MaskActivity() {

    /**
     * Inclusive upper bound on the trimmed name length, shared by the counter color and the
     * confirm check together with minCount.
     */
    val maxCount = 39

    val minCount = 2

    var companyFullName: String? = ""


    override fun getLayout(): Int {
        return R.layout.activity_boss_edit_company_full_name
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun requestData() {}

    override fun requestDone() {}

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()

        findViewById<EditText>(R.id.etInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Trimming keeps leading and trailing spaces out of the count, so "  ab " counts
                // as 2.
                companyFullName = s.toString().trim()
                calculateInputCount()
            }

        })

        // The watcher is registered above, so setText here also fires afterTextChanged and the
        // counter shows the prefilled length at once; with no name the counter keeps its layout
        // state until the first edit.
        val companyName = intent.getStringExtra("edit_name_key")
        if (!companyName.isNullOrEmpty()) {
            findViewById<EditText>(R.id.etInput).setText(companyName)
            findViewById<EditText>(R.id.etInput).setSelection(companyName.length)
        }

        findViewById<EditText>(R.id.etInput).requestFocus()
        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.etInput))

        findViewById<TextView>(R.id.tv_next).visible()
        findViewById<TextView>(R.id.tv_next).setText(R.string.confirm)
        findViewById<TextView>(R.id.tv_next).clickWithTrigger {

            val finalFullName = findViewById<EditText>(R.id.etInput).text.toString().trim()

            // Reads the field directly rather than companyFullName. A 1-character or 40-character
            // name shows a toast naming both bounds, and the screen stays open.
            if (finalFullName.length < minCount || finalFullName.length > maxCount) {
                ToastUtils.showShort("公司名称最少${minCount}个字，最多${maxCount}个字")
                return@clickWithTrigger
            }

            val intent = Intent()
            intent.putExtra("edit_name_result_key", finalFullName)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }

    /**
     * Draws the length in green when it lies in minCount..maxCount and in red otherwise, followed
     * by /39. For example, 1 character gives a red 1/39 and 2 characters give a green 2/39.
     */
    private fun calculateInputCount() {
        val length = companyFullName?.length ?: 0

        if (length in minCount..maxCount) {

            SpanUtils.with(findViewById(R.id.tvInputCounter))
                .append(length.toString())
                .setForegroundColor(ColorUtils.getColor(R.color.color_06C15F))
                .append("/${maxCount}")
                .create()
        } else {

            SpanUtils.with(findViewById(R.id.tvInputCounter))
                .append(length.toString())
                .setForegroundColor(ColorUtils.getColor(R.color.color_FE565B))
                .append("/${maxCount}")
                .create()
        }

    }


    companion object {
        /**
         * The caller chooses the request code and must match it in onActivityResult to read
         * edit_name_result_key.
         */
        fun intent(activity: Activity, originName: String, code: Int) {
            val intent = Intent()
            intent.putExtra("edit_name_key", originName)
            intent.setClass(activity, BossEditCompanyFullNameActivity::class.java)
            activity.startActivityForResult(intent, code)
        }


    }


}
