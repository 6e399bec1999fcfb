/*
 * Lets the user pick welfare labels from a three-column grid and hands the picked list back to the
 * caller. The companion launcher sends the current selection as a Serializable extra. initActivity
 * copies that selection into the view model, seeds the count, wires the grid and starts the fetch.
 * One observer shows the fetched list or an error page. Another redraws the "selected/max"
 * counter, in red whenever the count falls outside 1..maxCount. confirm refuses an empty selection
 * and otherwise returns the view model's selectedList under the same extra key with RESULT_OK.
 */
package com.pribevia.android.module.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.views.recyclerview.GridSectionAverageGapItemDecoration

class SelectWelfareActivity : MaskActivity() {

    companion object {
        /**
         * The caller receives the result in onActivityResult under this requestCode; confirm reads
         * and writes the same data key.
         */
        fun intent(activity: Activity, selectedList: ArrayList<WelfareBean>, requestCode: Int) {
            val intent = Intent()
            intent.putExtra("com.pribevia.android.DATA_OBJECT", selectedList)
            intent.setClass(activity, SelectWelfareActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The view model is also passed to the adapter, so the screen and the adapter work on one
     * shared selection state.
     */
    val mViewModel by lazy { ViewModelProvider(this).get(SelectWelfareViewModel::class.java) }
    val adapter by lazy { WelfareAdapter(mutableListOf(), mViewModel) }

    override fun getLayout(): Int {
        return R.layout.activity_select_welfare
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun requestData() {
        mViewModel.getWelfareList()
    }

    override fun requestDone() {

    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.welfare_label)
        findViewById<TextView>(R.id.tv_next).visible()
        findViewById<TextView>(R.id.tv_next).setText(R.string.confirm)
        findViewById<TextView>(R.id.tv_next).clickWithTrigger { confirm() }
        showLoading()
        // The cast needs the extra that intent() puts in; launching without it throws here.
        @Suppress("UNCHECKED_CAST")
        val list = intent.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as ArrayList<WelfareBean>
        // Seeding selectedList before the fetch lets getWelfareList mark the fetched items whose
        // ids match as selected.
        mViewModel.selectedList = list
        // Setting the count here makes the counter observer draw the starting value before any
        // list arrives.
        mViewModel.count.value = mViewModel.selectedList.size
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridSectionAverageGapItemDecoration(
                10F,
                10F,
                15F,
                15F
            )
        )
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        mViewModel.getWelfareList()
        // The adapter is only filled on success; a failed result leaves it as it was and shows the
        // HTTP error state.
        mViewModel.welfareList.observe(this, Observer {
            if (it.isSuccess) {
                showContent()
                adapter.setNewData(it.list)
            } else {
                showHttpError()
            }
        })
        // With maxCount 8, a count of 0 or 9 shows in red and a count of 3 in green; the text
        // reads 已选, then the count, then /8个标签.
        mViewModel.count.observe(this, Observer {
            SpanUtils.with(findViewById<TextView>(R.id.tvCount)).append("已选").append("$it")
                .setForegroundColor(
                    ColorUtils.getColor(
                        if (it !in 1..mViewModel.maxCount) R.color.color_FE565B else R.color.color_02B28C
                    )
                )
                .append("/${mViewModel.maxCount}个标签")
                .create()
        })
    }

    /**
     * 选择完成
     */
    private fun confirm() {
        // A null count counts as zero, so confirming before any count is set is refused with a
        // toast.
        if ((mViewModel.count.value ?: 0) <= 0) {
            ToastUtils.showShort("请至少选择一个福利标签")
            return
        }
        val intent = Intent()
        // After a successful fetch, this list holds only the fetched items that matched the
        // incoming selection.
        intent.putExtra("com.pribevia.android.DATA_OBJECT", mViewModel.selectedList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}

const val SINGLE_CHOICE_FLAG = 1
