package com.pribevia.android

import android.widget.EditText
import com.pribevia.android.manager.router.JRouter
import com.pribevia.android.module.common.login.beans.LoginResp
import com.pribevia.android.module.common.login.beans.saveUserInfo
import com.pribevia.android.module.entity.Company
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.CommonResponse
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.common.login.InputCodeActivity
import com.pribevia.android.module.common.login.PhoneLoginActivity
import com.pribevia.android.module.main.MainActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import retrofit2.Call
import server.Server

/**
 * Accounts for the tests, made as a user makes them: sign-in through the app's screens; the role set
 * up through the app's own server calls (as its onboarding view models make them), then the router.
 */
object Accounts {
    /**
     * Signs [number] in through the phone login and code screens: on the login screen a sign-out left,
     * else from a launch of the app, through its statement.
     */
    fun signIn(phone: Phone, number: String) {
        phone.run(100)
        if (phone.activity !is PhoneLoginActivity) {
            phone.launch()
            phone.run(100)
            phone.tap("同意")
        }
        assertTrue(phone.until { phone.activity is PhoneLoginActivity })
        phone.type("请输入手机号", number)
        phone.tap("获取验证码")
        assertTrue(phone.until { phone.activity is InputCodeActivity || phone.tap("同意并继续") }) // the sheet shows once
        assertTrue(phone.until { phone.activity is InputCodeActivity })
        val code = Server.log().last { it.startsWith("SMS to $number") }.takeLast(4)
        phone.activity!!.findViewById<EditText>(R.id.etCode).setText(code)
        assertTrue(phone.until { phone.activity.let { it != null && it !is InputCodeActivity } })
    }

    /** A new job seeker with one intention (job type, city, salary), on the main tabs. */
    fun geek(phone: Phone, number: String, jobType: Long = 111, jobTypeDes: String = "Java",
             cityId: Int = 110100, cityName: String = "北京市", salaryStart: String = "10000", salaryEnd: String = "20000") {
        signIn(phone, number)
        val params = Http.getLoginParams()
        params["jobTypeIds"] = jobType
        params["jobTypeDes"] = jobTypeDes
        params["salaryStart"] = salaryStart
        params["salaryEnd"] = salaryEnd
        params["cityId"] = cityId
        params["cityName"] = cityName
        enter(phone, call(api().geekComplete(params)))
    }

    /** A new boss with a company of [companyName] (created when no company has that name yet), on the main tabs. */
    fun boss(phone: Phone, number: String, userName: String = "王经理", companyName: String = "星河科技有限公司") {
        signIn(phone, number)
        val search = Http.getLoginParams()
        search["companyName"] = companyName
        val company = call(api().getCompanyByName(search)).result?.firstOrNull { it.companyName == companyName }
            ?: call(api().addCompany(Http.getLoginParams().apply {
                put("companyName", companyName)
                put("shortCompanyName", companyName.take(4))
                put("companyLogo", "")
                put("jobType", 100)
                put("industryLabel", "互联网")
                put("industryId", 1)
                put("scale", "2")
                put("scaleDes", "20-99人")
            }))
        val params = Http.getLoginParams()
        params["userName"] = userName
        params["avatar"] = "${Http.getInstance().baseUrl()}file/none.png"
        params["companyId"] = company.usefulId!!
        params["doType"] = "招聘经理"
        params["flag"] = 0
        enter(phone, call(api().bossComplete(params)))
    }

    private fun api() = Http.getInstance().create(AllAPI::class.java)

    /** A call's data, made on the test's thread; the server's answer must be a success. */
    fun <T> call(call: Call<CommonResponse<T>>): T {
        val body = call.execute().body()!!
        assertEquals(body.message, 0, body.code)
        return body.data
    }

    /** Keeps the new login as the onboarding screens do and lets the router take the app on. */
    private fun enter(phone: Phone, resp: LoginResp) {
        resp.saveUserInfo { }
        phone.run(200)
        JRouter.intentAfterSplash()
        assertTrue(phone.until { phone.activity is MainActivityV2 })
        // the tabs' first loads answered (a sign-out while one is on the way gets it refused, which signs out again)
        val calls = (Http.getInstance().callFactory() as okhttp3.OkHttpClient).dispatcher()
        var quiet = 0
        assertTrue(phone.until { quiet = if (calls.runningCallsCount() == 0) quiet + 1 else 0; quiet >= 5 })
    }
}
