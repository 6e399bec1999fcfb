/*
 * Lets the user switch between job-seeker and recruiter roles. initActivity reads the stored
 * identity from UserManager and shows the matching background, label and button text; for any
 * other identity it closes the screen. Pressing the button does one of two things. If the profile
 * is incomplete, it sends the user to finish it first. Otherwise it starts the switch through
 * ChangeRoleViewModel. The activity observes that view model's commonResult to hide the loading
 * dialog and, on success, to route onward through JRouter.
 */
package com.pribevia.android.module.common

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.coorchice.library.SuperTextView
import com.pribevia.android.R
import com.pribevia.android.common.ROLE
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.manager.router.JRouter
import com.pribevia.android.module.employee.user.activity.GeekStartFindJobActivity
import com.pribevia.android.module.employer.user.activity.BossCompleteInfoActivity
import com.pribevia.android.module.user.bean.UserManager

const val NEED_REGISTER_CODE = 200

class ChangeRoleActivity : MaskActivity() {

    val mViewModel: ChangeRoleViewModel by lazy {
        ViewModelProvider(this).get(ChangeRoleViewModel::class.java)
    }

    override fun getLayout(): Int = R.layout.activity_change_role

    override fun getToolbarLayout(): Int = 0

    override fun requestData() {
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        val tvReturn: SuperTextView = findViewById(R.id.tvReturn)
        tvReturn.asBackButton()
        val identity = UserManager.getIdentity()
        if (identity == ROLE.GEEK.get()) {
            findViewById<ImageView>(R.id.ivBg).setImageResource(R.mipmap.ic_switch_role_bg2)
            findViewById<TextView>(R.id.tvRole).text = "您当前的身份是”求职者”"
            findViewById<SuperTextView>(R.id.tvChangeRole).text = "切换为招聘者"
            findViewById<SuperTextView>(R.id.tvChangeRole).clickWithTrigger {
                changeRole()
            }
        } else if (identity == ROLE.BOSS.get()) {
            findViewById<ImageView>(R.id.ivBg).setImageResource(R.mipmap.ic_switch_role_bg)
            findViewById<TextView>(R.id.tvRole).text = "您当前的身份是”招聘者”"
            findViewById<SuperTextView>(R.id.tvChangeRole).text = "切换为求职者"
            findViewById<SuperTextView>(R.id.tvChangeRole).clickWithTrigger {
                changeRole()
            }
        } else {
            // finish() does not return from this method, so the observer below is still
            // registered.
            finish()
        }
        // The dialog shown in changeRole is dismissed here in both outcomes, so this observer must
        // be registered before any switch request is made.
        mViewModel.commonResult.observe(this, Observer {
            if (it.isSuccess) {
                dismissLoadingDialog()
                JRouter.intentAfterSplash()
            } else {
                dismissLoadingDialog()
            }
        })
    }

    override fun requestDone() {
    }

    private fun changeRole() {
        if(UserManager.getCompleteFlag()==0){//未完善信息
            // Sets the temporary edit flag in UserManager before opening a profile screen for the
            // target role; a target other than 1 or 2 opens nothing.
            UserManager.tempEditMode = true
            when (mViewModel.getTargetIdentity()) {
                1 -> ActivityUtils.startActivity(GeekStartFindJobActivity::class.java)
                2 -> ActivityUtils.startActivity(BossCompleteInfoActivity::class.java)
            }
        }else{
            showLoadingDialog("正在切换")
            // The view model's own commonResult is passed in, so its result reaches the observer
            // set up in initActivity.
            mViewModel.changeRole(mViewModel.commonResult)
        }

    }

}
