/*
 * Chooses and starts the next screen after splash or after a role is picked, reading identity and
 * flags from UserManager. Both companion functions first finish every open activity, so the
 * started screen is left alone on the stack. Most paths end at MainActivityV2. The others lead to
 * role selection, the boss quit screen, or an onboarding screen when completeFlag is 0.
 */
package com.pribevia.android.manager.router

import com.blankj.utilcode.util.ActivityUtils
import com.pribevia.android.common.ROLE
import com.pribevia.android.module.common.login.SelectRoleActivity
import com.pribevia.android.module.employee.user.activity.GeekStartFindJobActivity
import com.pribevia.android.module.employer.user.activity.BossCompleteInfoActivity
import com.pribevia.android.module.employer.user.activity.BossQuitActivity
import com.pribevia.android.module.main.MainActivityV2
import com.pribevia.android.module.user.bean.UserManager

/**
 *页面跳转
 */
class JRouter {

    companion object {

        /**
         * 启动页面跳转
         **/
        fun intentAfterSplash() {
            // Because splash is finished first, back cannot return to it.
            ActivityUtils.finishAllActivities()

            val identity = UserManager.getIdentity()
            // An identity equal to ROLE.NONE's value sends the user to role selection; a boss
            // whose company flag is 3 gets BossQuitActivity.
            if (identity == ROLE.NONE.get()) {
                ActivityUtils.startActivity(SelectRoleActivity::class.java)
            } else if (identity == ROLE.BOSS.get()) {
                //老板端
                if (UserManager.getBossCompanyFlag() == 3) {
                    //退出公司
                    ActivityUtils.startActivity(BossQuitActivity::class.java)
                } else {
                    ActivityUtils.startActivity(MainActivityV2::class.java)
                }
            } else {
                // Any identity other than NONE or BOSS opens the main screen directly.
                ActivityUtils.startActivity(MainActivityV2::class.java)
            }
        }

        /**
         * 进入不同的角色
         */
        fun intentTargetRole(target: ROLE) {
            ActivityUtils.finishAllActivities()

            // Read once and used by both roles: 0 routes to that role's onboarding activity, and
            // any other value routes to main.
            val completeFlag = UserManager.getCompleteFlag()
            when (target) {
                ROLE.GEEK -> {
                    //牛人端
                    if (completeFlag == 0) {
                        ActivityUtils.startActivity(GeekStartFindJobActivity::class.java)
                    } else {
                        ActivityUtils.startActivity(MainActivityV2::class.java)
                    }
                }
                ROLE.BOSS -> {
                    //老板端
                    if (completeFlag == 0) {
                        ActivityUtils.startActivity(BossCompleteInfoActivity::class.java)
                    } else {
                        ActivityUtils.startActivity(MainActivityV2::class.java)
                    }
                }
                else -> {
                }
            }
        }
    }
}
