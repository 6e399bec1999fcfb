/*
 * Shows one boss's header (avatar, name, role and company) and all of their posted jobs. The
 * static intent helper passes the boss id as a long extra. initActivity copies that id into the
 * view model, starts the job-list request and observes the result LiveData. A null result switches
 * to the error state. Otherwise the header is filled and the job list is handed to
 * BossAllPositionAdapter, whose rows open job details.
 */
package com.pribevia.android.module.employee.position

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.browseBigImage
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.urlRound

class GeekCheckBossAllPositionActivity : MaskActivity() {
    companion object {
        /**
         * Puts the boss id under the data-object key that initActivity reads back.
         */
        fun intent(activity: Activity, bossId: Long) {
            LogUtils.i("")
            val intent = Intent().apply {
                putExtra("com.pribevia.android.DATA_OBJECT", bossId)
                setClass(activity, GeekCheckBossAllPositionActivity::class.java)
            }
            activity.startActivity(intent)
        }
    }

    val mViewModel: GeekCheckBossAllPositionViewModel by lazy { ViewModelProvider(this).get(GeekCheckBossAllPositionViewModel::class.java) }
    val mAdapter: BossAllPositionAdapter by lazy { BossAllPositionAdapter() }

    override fun getLayout(): Int = R.layout.activity_geek_check_boss_all_position

    override fun getToolbarLayout(): Int = 0

    override fun initActivity(savedInstanceState: Bundle?) {
        // Without the extra, the id defaults to 0.
        mViewModel.bossId = intent.getLongExtra("com.pribevia.android.DATA_OBJECT", 0L)
        findViewById<RecyclerView>(R.id.listView).apply {
            adapter = mAdapter
        }
        findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).apply {
            // The collapsed toolbar area is painted white.
            setContentScrimColor(Color.WHITE)
        }
        findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onBackPressed()
                }
            })
            setNavigationIcon(R.mipmap.icon_title_back_black)
        }

        // The request starts before the observer is attached; LiveData still delivers the latest
        // value once observing begins.
        mViewModel.bossJobList()
        showLoading()
        mViewModel.resultData.observe(this, object : androidx.lifecycle.Observer<JobListByBossVo> {
            override fun onChanged(t: JobListByBossVo?) {
                if (t == null) {
                    showHttpError()
                } else {
                    showContent()
                    findViewById<ImageView>(R.id.ivAvatar).urlRound(t.avatar, 4F)
                    findViewById<TextView>(R.id.tvUserName).text = t.userName
                    findViewById<TextView>(R.id.tvTitle).text = t.doType
                    findViewById<TextView>(R.id.tvCompany).text = t.companyName
                    // A missing list is shown as empty, so the count reads (0) and the adapter is
                    // cleared.
                    val list: MutableList<JobItemVo> = t.list ?: mutableListOf()
                    findViewById<TextView>(R.id.tvPositionCount).text = "(${list.size})"
                    mAdapter.setNewData(list)
                }
            }
        })

        findViewById<ImageView>(R.id.ivAvatar).clickWithTrigger {
            // Before any result arrives the value is null and the tap does nothing; afterwards the
            // avatar opens full size.
            mViewModel.resultData.value?.also { value ->
                it.browseBigImage(value.avatar)
            }
        }
    }

    override fun requestData() {
    }

    override fun requestDone() {
    }
}
