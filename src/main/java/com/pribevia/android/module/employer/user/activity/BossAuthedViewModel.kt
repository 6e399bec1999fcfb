/*
 * Loads the current boss's auth detail and sends the request to leave the company, exposing both
 * outcomes as LiveData. getAuthDetail has to succeed before quit, because it stores the companyId
 * that quit sends.
 */
package com.pribevia.android.module.employer.user.activity

import androidx.lifecycle.MutableLiveData
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class BossAuthedViewModel : BaseViewModel() {
    var authDetail = MutableLiveData<BossAuthedDetail>()
    var quitResult = MutableLiveData<Boolean>()
    var companyId = 0L
    fun getAuthDetail() {
        val param = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java).bossAuthDetail(param)
        request(call, object : HttpCallback<BossAuthedDetail>(){
            override fun onSuccess(result: BossAuthedDetail?) {
                authDetail.value = result
                // A missing company or id falls back to 0, so a quit sent before a successful
                // fetch carries companyId 0.
                companyId = result?.company?.id ?: 0L
            }

            // The null posted here is ignored by the activity's observer.
            override fun onFail(code: Int, message: String?) {
                authDetail.value = null
            }

        })
    }

    fun quit() {
        val param = Http.getLoginParams()
        param["companyId"] = companyId
        val call = Http.getInstance().create(AllAPI::class.java).bossOffCompany(param)
        request(call, object : HttpCallback<Any>() {
            // The response body is ignored; any successful response counts as a completed quit.
            override fun onSuccess(result: Any?) {
                quitResult.value = true
            }

            override fun onFail(code: Int, message: String?) {
                quitResult.value = false
            }

        })
    }

}
