/*
 * Hosts a single-field text editor whose title and hint depend on the EditType passed in, and
 * hands the trimmed text back to the starting activity as a result. intent() packs the original
 * text, type and limit into extras and starts this screen with the type's code as request code.
 * initActivity reads those extras, wires the confirm button and a text watcher, then fills the
 * field. confirm() either finishes at once or, for SELF_INTRODUCTION, saves through
 * EditTextViewModel and finishes only when its commonResult reports success.
 */
package com.pribevia.android.module.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.pribevia.android.R
import com.pribevia.android.base.CommonResult
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger

class EditTextActivity : MaskActivity() {

    /**
     * Obtained through ViewModelProvider for this activity, so the same instance and its
     * commonResult outlive configuration changes while a save is pending.
     */
    val mViewModel by lazy {
        ViewModelProvider(this).get(EditTextViewModel::class.java)
    }

    /**
     * Latest trimmed contents of the input, kept current by the text watcher; confirm() checks it
     * and setResultAndFinish() returns it under KEY_RESULT.
     */
    var name: String? = null
    lateinit var editType: EditType
    /**
     * Limit shown in the tvCount counter and passed to setMaxEms; typing past it is still
     * accepted, only the counter colour changes.
     */
    var maxLength: Int = 10

    override fun getLayout(): Int {
        return R.layout.activity_edit_text
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()

        val originName = intent.getStringExtra(KEY_NAME)
        // Unchecked cast, so the extra must be present: the screen has to be started through
        // intent() or with the same KEY_TYPE extra.
        editType = intent.getSerializableExtra(KEY_TYPE) as EditType
        maxLength = intent.getIntExtra(KEY_MAX_LENGTH, 10)
        // Only these six types set their own hint and title; every other type keeps the layout's
        // defaults.
        when (editType) {
            EditType.JOB_DESC -> {
                findViewById<EditText>(R.id.et_input).hint = resources.getString(R.string.input_job_desc_hint)
                findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.position_desc)
            }
            EditType.SELF_INTRODUCTION -> {
                findViewById<EditText>(R.id.et_input).hint = resources.getString(R.string.edit_self_introduction_hint)
                findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.self_introduction)
            }
            EditType.GEEK_JOB_DESC -> {
                findViewById<EditText>(R.id.et_input).hint =
                    "条理清晰，内容简洁的工作介绍更吸引招聘方关注\n\n1、主要负责新员工入职培训；\n2、分析制定员工每月个人销售业绩；\n3、帮助员工提高每日客单价，整体店面管理等工作."
                findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.work_content)
            }
            EditType.GEEK_EDU_DESC -> {
                findViewById<EditText>(R.id.et_input).hint = "自己认为有意义的学校经历都可以写写"
                findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.edu_desc)
            }
            EditType.GEEK_PROJECT_DESC -> {
                findViewById<EditText>(R.id.et_input).hint = getString(R.string.click_input_1)
                findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.project_desc)
            }
            EditType.GEEK_PROJECT_SCORE -> {
                findViewById<EditText>(R.id.et_input).hint = getString(R.string.click_input_1)
                findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.project_performance)
            }
            else -> {
            }
        }
        findViewById<TextView>(R.id.tv_next).text = "确定"
        findViewById<TextView>(R.id.tv_next).setTextColor(ContextCompat.getColor(this, R.color.color_2E2E2E))

        findViewById<TextView>(R.id.tv_next).clickWithTrigger {
            confirm()
        }

        findViewById<EditText>(R.id.et_input).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Also fires for the programmatic setText further down, so name and the counter
                // start from the original text without a separate call.
                override fun afterTextChanged(s: Editable?) {
                    name = s.toString().trim()
                    calculateInputCount()
                }
            }
        )

        findViewById<EditText>(R.id.et_input).setMaxEms(maxLength)
        findViewById<EditText>(R.id.et_input).requestFocus()
        KeyboardUtils.showSoftInput(this)

        // Done after the watcher is attached so name is filled from the original text; the cursor
        // then moves to the end when that text is not blank.
        findViewById<EditText>(R.id.et_input).setText(originName)
        if (originName.isNullOrBlank().not()) {
            findViewById<EditText>(R.id.et_input).setSelection(originName?.length ?: 0)
        }

        // A successful save closes the screen and returns the current text; a failed one stays.
        mViewModel.commonResult.observe(
            this,
            Observer<CommonResult> {
                // The dialog is only shown by confirm() for SELF_INTRODUCTION, and is dismissed
                // for both outcomes.
                dismissLoadingDialog()
                if (it.isSuccess) setResultAndFinish()
            }
        )
    }

    /**
     * Renders "length/maxLength" in tvCount, colouring the count with color_FE565B above the limit
     * and color_06C15F otherwise; with a limit of 10, 12 characters show "12/10" in the first
     * colour and 10 show "10/10" in the second. Length counts the characters of the trimmed text.
     */
    private fun calculateInputCount() {
        val length = name?.length ?: 0
        if (length > maxLength) {
            SpanUtils.with(findViewById<TextView>(R.id.tvCount))
                .append(length.toString()).setForegroundColor(ColorUtils.getColor(R.color.color_FE565B))
                .append("/$maxLength").create()
        } else {
            SpanUtils.with(findViewById<TextView>(R.id.tvCount))
                .append(length.toString()).setForegroundColor(ColorUtils.getColor(R.color.color_06C15F))
                .append("/$maxLength").create()
        }
    }

    override fun requestData() {
    }

    override fun requestDone() {
    }

    /**
     * Blank or null input gets a toast and the screen stays, except for GEEK_EDU_DESC, where that
     * value is returned as is. Non-blank SELF_INTRODUCTION text is saved on the server first;
     * every other type returns immediately.
     */
    private fun confirm() {

        if (name.isNullOrBlank()) {
            if (editType == EditType.GEEK_EDU_DESC) {
                setResultAndFinish()
                return
            } else {
                ToastUtils.showShort("请输入内容")
                return
            }
        }

        when (editType) {
            EditType.SELF_INTRODUCTION -> {
                showLoadingDialog("正在提交...")
                // name is non-null here because the blank check above returned for null.
                mViewModel.submitGeekDesc(name!!)
            }
            else -> {
                setResultAndFinish()
            }
        }
    }

    /**
     * Returns the trimmed text under KEY_RESULT with RESULT_OK; the caller tells which field it
     * was from the request code, the EditType's code.
     */
    private fun setResultAndFinish() {
        val intent = Intent()
        intent.putExtra(KEY_RESULT, name)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        private const val KEY_NAME = "edit_name_key"
        private const val KEY_TYPE = "edit_name_type_key"
        private const val KEY_MAX_LENGTH = "edit_name_max_length_key"
        private const val KEY_RESULT = "edit_name_result_key"

        /**
         * Starts the editor for a result with editType.code as the request code, so the caller's
         * onActivityResult can match the returned text to the edited field; maxLength defaults to
         * 10.
         */
        fun intent(activity: Activity, originName: String, editType: EditType, maxLength: Int = 10) {
            val intent = Intent()
            intent.putExtra(KEY_NAME, originName)
            intent.putExtra(KEY_TYPE, editType)
            intent.putExtra(KEY_MAX_LENGTH, maxLength)
            intent.setClass(activity, EditTextActivity::class.java)
            activity.startActivityForResult(intent, editType.code)
        }
    }
}
