/*
 * Lets the user pick one industry from a server-loaded list and hands it back to the caller. The
 * companion intent puts a caller-chosen code and a flag into the extras. initActivity binds the
 * adapter, watches the view model's listData and requests the list. A tap in the adapter reaches
 * confirm, which returns the bean as the activity result and also as a LiveEventBus event carrying
 * that code, then finishes the screen.
 */
package com.pribevia.android.module.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.module.entity.IndustryBean
import kotlinx.android.synthetic.main.activity_select_industry.*
import kotlinx.android.synthetic.main.layout_back_title.*

class SelectIndustryActivity: MaskActivity() {

    // Built lazily so its click callback can call confirm on this activity, which means any tap on
    // an item ends the screen.
    val adapter by lazy { SelectIndustryAdapter {
        confirm(it)
    } }
    val mViewModel by lazy { ViewModelProvider(this).get(SelectIndustryViewModel::class.java) }

    companion object {
        /**
         * The result request code is always EditType.COMPANY_INDUSTRY.code. requestCode only
         * travels as the DATA_ID extra and comes back in the posted event, so listeners can tell
         * callers apart.
         */
        fun intent(activity: Activity, requestCode: Int = EditType.COMPANY_INDUSTRY.code, needAllIndustry: Boolean = false) {
            activity.startActivityForResult(Intent().apply {
                putExtra("com.pribevia.android.DATA_ID", requestCode)
                putExtra("com.pribevia.android.DATA_BOOLEAN", needAllIndustry)
                setClass(activity, SelectIndustryActivity::class.java)
            }, EditType.COMPANY_INDUSTRY.code)
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        iv_back.asBackButton()
        recyclerView.adapter = adapter
        mViewModel.listData.observe(this, Observer {
            // A null list becomes an empty one. With DATA_BOOLEAN set, even that empty case shows
            // one row: the label-only entry added below.
            val list = (it.list?.map { it as IndustryBean })?.toMutableList() ?: mutableListOf()
            if(intent.getBooleanExtra("com.pribevia.android.DATA_BOOLEAN", false)) {
                list.add(0, IndustryBean(label = "全行业"))
            }
            adapter.setNewData(list)

        })
        mViewModel.getIndustryList()
    }

    private fun confirm(bean: IndustryBean) {
        setResult(RESULT_OK, Intent().apply { putExtra("com.pribevia.android.DATA_OBJECT", bean) })
        // A missing DATA_ID extra gives 0 as the event's request code.
        LiveEventBus.get(SelectIndustryEventBean::class.java).post(SelectIndustryEventBean(intent.getIntExtra("com.pribevia.android.DATA_ID", 0), bean))
        finish()
    }

    override fun requestDone() {

    }

    override fun requestData() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_select_industry
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }
}
