/*
 * Loads one job posting's detail and switches it between open and closed by calling the shared
 * HTTP API with the login parameters plus jobId. The detail outcome goes to the inherited
 * commonResult as a CommonResult, and the open or close outcome goes to closeResult as a Boolean.
 * jobId must be set before either call. Results are sent with postValue, so they reach observers
 * on the main thread.
 */
package com.pribevia.android.module.employer.recuit

import androidx.lifecycle.MutableLiveData

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.entity.resp.GeekJobDetailResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import com.pribevia.lbase.widget.T

class BossReviewPositionViewModel : BaseViewModel() {

    /**
     * Stays 0 until the activity sets it from its intent extra.
     */
    var jobId = 0L

    /**
     * Holds true after a successful request and false after a failed one.
     */
    var closeResult = MutableLiveData<Boolean>()

    fun getJobDetail() {
        val action = Http.getInstance().create(AllAPI::class.java)
        val params = Http.getLoginParams().apply {
            put("jobId", jobId)
        }
        request(action.bossPreviewPosition(params), object : HttpCallback<GeekJobDetailResp>() {
            override fun onFail(code: Int, message: String?) {
                // The error code and message are dropped, and only the failure flag reaches the
                // activity.
                commonResult.postValue(CommonResult(isSuccess = false))
            }

            override fun onSuccess(result: GeekJobDetailResp?) {
                commonResult.postValue(CommonResult(isSuccess = true, data = result))
            }
        })
    }

    // status 1 closes the position, any other value opens it
    fun closePosition(status: Int) {
        val action = Http.getInstance().create(AllAPI::class.java)
        val params = Http.getLoginParams().apply {
            put("jobId", jobId)
            put("status", status)
        }
        request(action.jobOpenOrClose(params), object : HttpCallback<Any>() {
            override fun onFail(code: Int, message: String?) {
                closeResult.postValue(false)
            }

            override fun onSuccess(result: Any?) {
                // Picks the toast by the status that was sent, matching the 1-means-close rule.
                if (status == 1) {
                    T.ss("职位关闭成功！")
                } else {
                    T.ss("职位开启成功！")
                }
                closeResult.postValue(true)
            }
        })
    }

}
