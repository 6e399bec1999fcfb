/*
 * Lets the user report an object by picking one or more report types and adding optional text. The
 * companion starts the screen with the object id and a ReportType, and initActivity copies both
 * into ReportViewModel. It observes reportList to fill the grid adapter, then asks the view model
 * to load the types. Submit sends the toggled items and the trimmed text through the view model.
 * Its commonResult closes the loading dialog and, on success, shows a confirm dialog that finishes
 * the activity.
 */
package com.pribevia.android.module.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.showSimpleConfirmDialog
import com.pribevia.android.views.MGridView

class ReportActivity : MaskActivity() {
    companion object {
        /**
         * The extra keys must match the ones read in initActivity; the ReportType travels as a
         * Serializable, which every Kotlin enum is.
         */
        fun intent(context: Context, reportObjectId: String?, reportType: ReportType) {
            val intent = Intent()
            intent.putExtra("com.pribevia.android.DATA_ID", reportObjectId)
            intent.putExtra("com.pribevia.android.DATA_OBJECT", reportType)
            intent.setClass(context, ReportActivity::class.java)
            context.startActivity(intent)
        }
    }


    val mViewModel by lazy {
        ViewModelProvider(this).get(ReportViewModel::class.java)
    }

    val mAdapter by lazy {
        ReportItemAdapter()
    }

    override fun getLayout(): Int = R.layout.activity_report

    override fun getToolbarLayout(): Int = R.layout.layout_back_title

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.report)
        mViewModel.reportObjectId = intent.getStringExtra("com.pribevia.android.DATA_ID")
        mViewModel.reportType = intent.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as ReportType
        findViewById<MGridView>(R.id.gridview).adapter = mAdapter
        // Each emitted list replaces the adapter's contents, so selection state then comes from
        // the new items.
        mViewModel.reportList.observe(this, Observer {
            mAdapter.setNewData(it)
        })
        mViewModel.getReportTypes()

        findViewById<SuperTextView>(R.id.tvSubmit).clickWithTrigger {
            val selectList = mAdapter.getSelectList()
            // Submission stops here with a toast when no item is toggled on; the free text may be
            // empty.
            if (selectList.isEmpty()) {
                ToastUtils.showShort("请至少选择一种举报类型")
                return@clickWithTrigger
            }
            // The loading dialog stays up until commonResult emits, and its observer dismisses it
            // whatever the outcome.
            showLoadingDialog("提交中...")
            val input = findViewById<EditText>(R.id.etInput)
            val inputText = input.text.toString()
            mViewModel.report(selectList, inputText.trim())
        }
        mViewModel.commonResult.observe(this, Observer {
            dismissLoadingDialog()
            if (it.isSuccess) {
                // The activity closes only when the user confirms this dialog; a failed result
                // just removes the loading dialog and leaves the screen open.
                showSimpleConfirmDialog("举报成功!", {

                    finish()
                }, cancelText = "")
            }
        })

    }

    override fun requestData() {
    }

    override fun requestDone() {
    }
}
