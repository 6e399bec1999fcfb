/*
 * Sends a job status change using the login parameters and reports the outcome by posting a
 * CommonResult to commonResult, true on success and false on failure.
 */
package com.pribevia.android.module.employee.position

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class GeekChangeStatusViewModel : BaseViewModel() {
    /**
     * Filled by the activity from a string array before any index lookup; reading it earlier
     * throws.
     */
    lateinit var jobStatusList: List<String>

    fun changeJobStatus(status: Int) {
        val params = Http.getLoginParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        params["jobStatus"] = status
        val call = api.geekEditJobStatus(params)
        request(call, object : HttpCallback<Any>() {
            override fun onFail(code: Int, message: String?) {
                commonResult.postValue(CommonResult(false))
            }

            override fun onSuccess(result: Any?) {
                commonResult.postValue(CommonResult(true))
            }
        })
    }
}
