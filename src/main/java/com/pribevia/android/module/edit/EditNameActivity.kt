/*
 * Lets the user edit one text value and returns it to the screen that launched it. A caller starts
 * it through the companion's intent function, which packs the current value, an EditType and a
 * length limit into extras and uses the type's code as the request code. initActivity reads those
 * extras, picks the hint and title from the type, installs a length filter and a text watcher, and
 * then fills in the field. The watcher keeps the trimmed text in name and refreshes the counter,
 * and confirm hands name back under EDIT_NAME_RESULT_KEY.
 */
package com.pribevia.android.module.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger

class EditNameActivity : MaskActivity() {

    /**
     * Set from the launch extras in initActivity; reading it before then throws because it is
     * lateinit.
     */
    lateinit var editType: EditType

    /**
     * Always holds the trimmed field text, written by the watcher, so " ab " is stored as "ab".
     */
    var name: String? = null

    /**
     * Upper bound on characters, shown as the denominator of the counter; it is replaced by the
     * launch extra, which also defaults to 10.
     */
    var maxLength: Int = 10
    override fun getLayout(): Int = R.layout.activity_edit_name

    override fun getToolbarLayout(): Int = 0

    override fun initActivity(savedInstanceState: Bundle?) {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<LinearLayout>(R.id.llParent))
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.asBackButton()
        val originName = intent.getStringExtra(EDIT_NAME_KEY)
        // The launcher must put an EditType under this key, because the cast to a non-null type
        // fails on a missing extra.
        editType = intent.getSerializableExtra(EDIT_NAME_TYPE_KEY) as EditType
        maxLength = intent.getIntExtra(EDIT_NAME_MAX_LENGTH_KEY, 10)
        when (editType) {
            EditType.COMPANY_NAME -> {
                findViewById<EditText>(R.id.et_input).hint =
                    resources.getString(R.string.please_input_company_name)
                findViewById<TextView>(R.id.tv_title).text =
                    resources.getString(R.string.company_name)
            }
            EditType.USER_NAME -> {
                findViewById<EditText>(R.id.et_input).hint =
                    resources.getString(R.string.please_input_your_real_name)
                findViewById<TextView>(R.id.tv_title).text =
                    resources.getString(R.string.user_name)
            }
            EditType.JOB_TITLE -> {
                findViewById<EditText>(R.id.et_input).hint =
                    resources.getString(R.string.please_input_your_job_title)
                findViewById<TextView>(R.id.tv_title).text =
                    resources.getString(R.string.job_title)
            }
            EditType.JOB_NAME -> {
                findViewById<EditText>(R.id.et_input).hint =
                    resources.getString(R.string.please_input_your_job_name)
                findViewById<TextView>(R.id.tv_title).text =
                    resources.getString(R.string.job_name)
            }
            EditType.WE_CHAT -> {
                findViewById<EditText>(R.id.et_input).hint =
                    resources.getString(R.string.please_input_your_wechat_number)
                findViewById<TextView>(R.id.tv_title).text =
                    resources.getString(R.string.wechat_number)
            }
            EditType.EMAIL -> {
                findViewById<EditText>(R.id.et_input).hint =
                    resources.getString(R.string.please_input_your_email)
                findViewById<TextView>(R.id.tv_title).text =
                    resources.getString(R.string.email)
            }
            EditType.GEEK_SCHOOL_NAME -> {
                findViewById<EditText>(R.id.et_input).hint =
                    resources.getString(R.string.please_input_school_name)
                findViewById<TextView>(R.id.tv_title).text =
                    resources.getString(R.string.school)
            }
            EditType.GEEK_PROJECT_NAME -> {
                findViewById<EditText>(R.id.et_input).hint =
                    resources.getString(R.string.please_input_project_name)
                findViewById<TextView>(R.id.tv_title).text =
                    resources.getString(R.string.project_name)
            }
            EditType.GEEK_PROJECT_ROLE -> {
                findViewById<EditText>(R.id.et_input).hint =
                    resources.getString(R.string.please_input_project_role)
                findViewById<TextView>(R.id.tv_title).text =
                    resources.getString(R.string.play_role)
            }
            else -> {}
        }
        findViewById<TextView>(R.id.tv_next).text = "确定"
        findViewById<TextView>(R.id.tv_next).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_2E2E2E
            )
        )
        findViewById<TextView>(R.id.tv_next).clickWithTrigger {
            confirm()
        }
        // The watcher is attached before setText below, so seeding the field already fills name
        // and draws the counter.
        findViewById<EditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                name = s.toString().trim()
                setInputTextCount()
            }

        })
        // This caps the field's width in ems; the filter caps the text at maxLength characters.
        findViewById<EditText>(R.id.et_input).setMaxEms(maxLength)
        // With the default of 10, a typed or pasted eleventh character is dropped.
        findViewById<EditText>(R.id.et_input).filters = arrayOf(InputFilter.LengthFilter(maxLength))
        findViewById<EditText>(R.id.et_input).requestFocus()
        KeyboardUtils.showSoftInput(this)
        // A null originName leaves the field empty, so the watcher stores "" and the counter reads
        // 0/10 by default.
        findViewById<EditText>(R.id.et_input).setText(originName)
        originName?.let {
            if (it.isNotBlank()) {
                // Places the cursor after the seeded text so that typing continues at its end.
                findViewById<EditText>(R.id.et_input).setSelection(it.length)
            }
        }

    }

    /**
     * Builds the counter with the current length coloured and "/maxLength" uncoloured, so "abc"
     * with limit 10 reads 3/10; because name is trimmed, outer spaces are not counted.
     */
    private fun setInputTextCount() {
        SpanUtils.with(findViewById<TextView>(R.id.tvCount))
            .append(name?.length.toString())
            .setForegroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .append("/" + maxLength)
            .create()
    }

    /**
     * Empty or whitespace-only input is rejected with a toast and the screen stays open; otherwise
     * the trimmed value is returned with RESULT_OK and the activity closes.
     */
    private fun confirm() {
        if (name.isNullOrBlank()) {
            ToastUtils.showShort("请输入内容")
            return
        }
        val intent = Intent()
        intent.putExtra(EDIT_NAME_RESULT_KEY, name)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun requestData() {
    }

    override fun requestDone() {
    }

    companion object {
        /**
         * The request code is editType.code, so in onActivityResult the caller can tell which
         * field came back, and then read its value from EDIT_NAME_RESULT_KEY.
         */
        fun intent(
            activity: Activity,
            originName: String,
            editType: EditType,
            maxLength: Int = 10
        ) {
            val intent = Intent()
            intent.putExtra(EDIT_NAME_KEY, originName)
            intent.putExtra(EDIT_NAME_TYPE_KEY, editType)
            // Defaults to 10, the same value initActivity uses when this extra is absent.
            intent.putExtra(EDIT_NAME_MAX_LENGTH_KEY, maxLength)
            intent.setClass(activity, EditNameActivity::class.java)
            activity.startActivityForResult(intent, editType.code)
        }
    }
}

/**
 * The launcher and this activity share these keys, so renaming one breaks the handoff in both
 * directions.
 */
const val EDIT_NAME_KEY = "edit_name_key"

const val EDIT_NAME_TYPE_KEY = "edit_name_type_key"

const val EDIT_NAME_MAX_LENGTH_KEY = "edit_name_max_length_key"

/**
 * Callers read the trimmed, non-blank result from the returned intent under this key.
 */
const val EDIT_NAME_RESULT_KEY = "edit_name_result_key"
