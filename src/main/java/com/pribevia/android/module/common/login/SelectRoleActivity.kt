/*
 * Lets the user pick one of two roles, each button opening its own follow-up screen through the
 * click helper; nothing is loaded, so requestData and requestDone stay empty and no toolbar layout
 * is given.
 */
package com.pribevia.android.module.common.login

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.module.employee.user.activity.GeekStartFindJobActivity
import com.pribevia.android.module.employer.user.activity.BossCompleteInfoActivity
import kotlinx.android.synthetic.main.activity_select_role.*

class SelectRoleActivity : MaskActivity() {
    override fun initActivity(savedInstanceState: Bundle?) {
        // Each handler only starts the next screen; this activity is not finished here.
        tvBeEmployer.clickWithTrigger {
            ActivityUtils.startActivity(BossCompleteInfoActivity::class.java)
        }

        tvBeEmployee.clickWithTrigger {
            ActivityUtils.startActivity(GeekStartFindJobActivity::class.java)
        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_select_role
    }

    override fun getToolbarLayout(): Int {
return 0
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }
}
