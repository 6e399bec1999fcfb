/*
 * Fetches the employer profile summary and publishes the outcome on the inherited commonResult
 * LiveData, which BossMyFragment observes.
 */
package com.pribevia.android.module.employer.user.fragment

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.entity.resp.BossMyPadResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class BossMyViewModel : BaseViewModel() {

    /**
     * Builds the call with the login params and lets request run it. Failure posts
     * CommonResult(false) with no data; success posts the result, even when it is null. postValue
     * works from any thread, but posts close together may merge, so only the latest is delivered.
     */
    fun getBossPad() {
        val loginParams = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java).bossMyPad(loginParams)
        request(call, object : HttpCallback<BossMyPadResp>() {
            override fun onFail(code: Int, message: String?) {
                commonResult.postValue(CommonResult(false))
            }

            override fun onSuccess(result: BossMyPadResp?) {
                commonResult.postValue(CommonResult(true,data = result))
            }

        })
    }


}
