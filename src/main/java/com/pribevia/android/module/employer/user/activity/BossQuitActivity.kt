/*
 * This screen is shown to a boss who has left a company. It offers three actions: log out, start
 * joining a new company, or switch role to job seeker. A role switch shows a loading dialog and
 * calls changeRole, passing the view model's own commonResult as the target. The observer on that
 * LiveData closes the dialog on any outcome. On success it also clears every activity and opens
 * MainActivityV2.
 */
package com.pribevia.android.module.employer.user.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ActivityUtils
import com.coorchice.library.SuperTextView
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.module.main.MainActivityV2
import com.pribevia.android.module.user.bean.UserManager

class BossQuitActivity : MaskActivity() {
    /**
     * Created on first use; ViewModelProvider(this) scopes it to this activity, so it survives
     * configuration changes.
     */
    val mViewModel: BossQuitViewModel by lazy {
        ViewModelProvider(this).get(BossQuitViewModel::class.java)
    }

    override fun getLayout(): Int = R.layout.activity_boss_quit
    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.has_quit)
        findViewById<TextView>(R.id.tvLogout).clickWithTrigger {
            UserManager.logout()
        }
        findViewById<SuperTextView>(R.id.tvJoinNewCompany).clickWithTrigger {
            ActivityUtils.startActivity(BossCompleteInfoActivity::class.java)
        }
        findViewById<TextView>(R.id.tvChangeRole).clickWithTrigger {
            showLoadingDialog("正在切换为求职者...")
            // The result is posted into the same LiveData that is observed below, which is how the
            // click reaches the observer.
            mViewModel.changeRole(mViewModel.commonResult)
        }

        // Registered during initActivity, before any click can trigger a request.
        mViewModel.commonResult.observe(this, Observer {
            if (it.isSuccess) {
                dismissLoadingDialog()
                // All activities are finished first so that MainActivityV2 starts as the only
                // screen.
                ActivityUtils.finishAllActivities()
                ActivityUtils.startActivity(MainActivityV2::class.java)
            } else {
                dismissLoadingDialog()
            }
        })
    }

    override fun getToolbarLayout(): Int = R.layout.layout_back_title

    override fun requestData() {
    }

    override fun requestDone() {
    }

}
