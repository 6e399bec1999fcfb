/*
 * Sends an employer's company name and company picture to the company authentication request,
 * built on the login parameters from Http. The outcome is posted to commonResult: true on success,
 * false on failure.
 */
package com.pribevia.android.module.employer.user.activity

import com.blankj.utilcode.util.LogUtils
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class BossAuthenticationViewModel : BaseViewModel() {
    var pic: String? = ""
    fun submit(companyName: String, pic: String?) {
        // The company fields are added to the login parameter map, so one request carries both
        // sets.
        val loginParams = Http.getLoginParams()
        loginParams["companyName"] = companyName
        loginParams["companyPic"] = pic
        val call = Http.getInstance().create(
            AllAPI::class.java
        ).bossAuthCompany(loginParams)
        request(call, object : HttpCallback<Any?>() {
            override fun onFail(code: Int, msg: String?) {
                // Any failure code and message are dropped; observers see only false.
                commonResult.postValue(CommonResult(false))
            }

            override fun onSuccess(result: Any?) {
                LogUtils.json(result)
                commonResult.postValue(CommonResult(true))
            }
        })
    }
}
