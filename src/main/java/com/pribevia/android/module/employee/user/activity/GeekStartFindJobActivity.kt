/*
 * Lets the user pick a job intent and then submit it to start job hunting. Tapping the intent
 * frame opens GeekEditJobIntentActivity with the current choice, and the chosen GeekJobWant comes
 * back through a LiveEventBus event that stores it in the view model and fills the city and job
 * labels. Tapping the start button needs a stored jobWant, shows a loading dialog and calls
 * geekComplete. The commonResult observer closes the dialog and, on success, moves on with
 * JRouter.intentAfterSplash.
 */
package com.pribevia.android.module.employee.user.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.R
import com.pribevia.android.base.CommonResult
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.manager.router.JRouter
import com.pribevia.android.module.entity.GeekJobWant

class GeekStartFindJobActivity : MaskActivity() {

    /**
     * Created on first use, so the click handlers and observers in initActivity share one view
     * model scoped to this activity.
     */
    val mViewModel: GeekFindJobViewModel by lazy {
        ViewModelProvider(this).get(GeekFindJobViewModel::class.java)
    }

    override fun getLayout(): Int {
        return R.layout.activity_start_find_job
    }

    override fun getToolbarLayout(): Int {
        return 0
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<SuperTextView>(R.id.tvStartFindJob).clickWithTrigger {
            // Nothing is sent until an intent is chosen, and jobWant is only set by the event
            // observer below.
            if (mViewModel.jobWant == null) {
                ToastUtils.showShort("\u8bf7\u9009\u62e9\u4e00\u4e2a\u6c42\u804c\u610f\u613f~")
                return@clickWithTrigger
            }
            showLoadingDialog("loading...")
            mViewModel.geekComplete()
        }

        findViewById<FrameLayout>(R.id.flJobIntent).clickWithTrigger {
            GeekEditJobIntentActivity.intent(this@GeekStartFindJobActivity, mViewModel.jobWant, true)
        }

        mViewModel.commonResult.observe(this, Observer<CommonResult> {
            // The dialog closes on both outcomes, and on failure nothing else happens, so the user
            // stays on this page.
            dismissLoadingDialog()
            if (it.isSuccess) {
                dismissLoadingDialog()
                JRouter.intentAfterSplash()
            }
        })

        LiveEventBus.get<Any>(EDIT_JOB_INTENT_EVENT).observe(this, Observer {
            // Payloads of any other type on this event are ignored.
            if (it is GeekJobWant) {
                mViewModel.jobWant = it
                findViewById<TextView>(R.id.tvSelectJobIntentHint).gone()
                findViewById<LinearLayout>(R.id.llJobIntentContent).visible()
                findViewById<TextView>(R.id.tvCityName).text = it.cityName
                findViewById<TextView>(R.id.tvJobName).text = it.jobTypeDes
            }
        })
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }
}
