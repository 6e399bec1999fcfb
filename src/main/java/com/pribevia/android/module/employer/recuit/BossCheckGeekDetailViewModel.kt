/*
 * Fetches one job seeker's detail for the employer view and reports the outcome through
 * commonResult. The caller sets userId (and jobTypeId for its own use) before calling getUserInfo.
 * The callback stores the phone in number and then posts the result, so observers can rely on
 * number when they see a success.
 */
package com.pribevia.android.module.employer.recuit

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.entity.resp.GeekDetailResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class BossCheckGeekDetailViewModel : BaseViewModel() {

    var userId = 0L
    var jobTypeId = 0L
    var number: String? = ""

    fun getUserInfo() {
        val params = Http.getLoginParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        // The id is added to the login parameters under "geekId"; userId stays 0 if the caller
        // never set it.
        params.put("geekId", userId)
        val call = api.bossCheckGeekDetail(params)
        request(call, object : HttpCallback<GeekDetailResp>() {
            override fun onSuccess(info: GeekDetailResp?) {
                // This is assigned before postValue so the observer reads the matching phone.
                number = info?.tel
                commonResult.postValue(CommonResult(true, data = info))
            }

            override fun onFail(code: Int, message: String?) {
                // A failure posts a result with no data, so observers only get the success flag.
                commonResult.postValue(CommonResult(false))
            }

        })
    }
}
