/*
 * Checks role switching from the 我的 tab. A boss who switches is sent into the job seeker
 * onboarding until that side has been completed, and afterwards either role lands on the main
 * tabs. The job seeker side is filled in by calling geekComplete directly and saving the user
 * info. JRouter.intentAfterSplash then routes as the app does after its splash screen.
 */
package com.pribevia.android.module.common

import android.view.View
import com.pribevia.android.Accounts
import com.pribevia.android.Phone
import com.pribevia.android.R
import com.pribevia.android.manager.router.JRouter
import com.pribevia.android.module.common.login.beans.saveUserInfo
import com.pribevia.android.module.employee.user.activity.GeekStartFindJobActivity
import com.pribevia.android.module.employer.user.fragment.BossMyFragment
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.main.MainActivityV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class ChangeRoleActivityTest {
    @After
    fun stopServer() = Server.stop()

    /**
     * Opens ChangeRoleActivity by clicking the profile tab's llChangeRole view directly, waits
     * until it is current, then taps the role button named by button. Each caller checks where the
     * switch lands.
     */
    private fun switchRole(phone: Phone, button: String) {
        phone.tap("我的")
        phone.activity!!.findViewById<View>(R.id.llChangeRole).performClick()
        assertTrue(phone.until { phone.activity is ChangeRoleActivity })
        phone.tap(button)
    }

    @Test
    fun theOtherRoleOpensItsOnboardingUntilBothSidesAreFilledInThenItsTabs() {
        val phone = Phone()
        phone.useServer(Server.start(0))
        Accounts.boss(phone, "13900000081")
        switchRole(phone, "切换为求职者")
        assertTrue(phone.until { phone.activity is GeekStartFindJobActivity })

        // the job seeker's side filled in (as that onboarding does), back on the tabs
        val params = Http.getLoginParams()
        params.putAll(mapOf("jobTypeIds" to 111, "jobTypeDes" to "Java", "salaryStart" to "2000", "salaryEnd" to "3000", "cityId" to 110100, "cityName" to "北京市"))
        Accounts.call(Http.getInstance().create(AllAPI::class.java).geekComplete(params)).saveUserInfo { }
        JRouter.intentAfterSplash()
        assertTrue(phone.until { phone.activity is MainActivityV2 })

        switchRole(phone, "切换为招聘者")
        assertTrue(phone.until { (phone.activity as? MainActivityV2)?.supportFragmentManager?.fragments?.any { it is BossMyFragment } == true })
        // The store holds a single account, whose identity is 2 after switching back to the
        // recruiter side.
        assertEquals(2, Server.store().accounts().single().identity)
    }
}
