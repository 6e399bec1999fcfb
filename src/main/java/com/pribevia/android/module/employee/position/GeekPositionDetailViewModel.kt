/*
 * Drives a job detail screen through three separate requests sent via BaseViewModel.request:
 * loading the detail for jobId, collecting or uncollecting that job, and checking profile
 * completeness. Each request reads jobId and type when it is called, so callers must set them
 * first. Results reach observers through commonResult, collectResult and checkInfoResult.
 */
package com.pribevia.android.module.employee.position

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.entity.resp.GeekInfoCheckAllResp
import com.pribevia.android.module.entity.resp.GeekJobDetailResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class GeekPositionDetailViewModel : BaseViewModel() {

    /**
     * Read by getJobDetail and collect; if it is never assigned, the default 0 is sent.
     */
    var jobId: Long = 0
    var collectResult: MutableLiveData<Boolean> = MutableLiveData()
    var checkInfoResult: MutableLiveData<GeekInfoCheckAllResp> = MutableLiveData()
    /**
     * No call here changes type, so the caller must switch it between 1 and another value to
     * toggle the collected state.
     */
    var type = 1

    fun getJobDetail() {
        val api = Http.getInstance().create(AllAPI::class.java)
        val params: Map<String, Any> = Http.getLoginParams().apply {
            set("jobId", jobId)
        }
        val call = api.geekJobDetail(params)
        request(call, object : HttpCallback<GeekJobDetailResp>() {
            override fun onFail(code: Int, message: String?) {
                // A failure posts CommonResult(false) with no payload. On success the response,
                // possibly null, travels in data.
                commonResult.postValue(CommonResult(false))
            }

            override fun onSuccess(result: GeekJobDetailResp?) {
                commonResult.postValue(CommonResult(true, data = result))
            }
        })
    }

    fun collect() {
        val api = Http.getInstance().create(AllAPI::class.java)
        val params: Map<String, Any> = Http.getLoginParams().apply {
            set("jobId", jobId)
            set("type", type)//1：收藏，其他：取消收藏
        }
        val call = api.geekCollectJob(params)
        request(call, object : HttpCallback<Any>() {
            override fun onFail(code: Int, message: String?) {
                // A failed collect only shows a toast; collectResult keeps its previous value.
                ToastUtils.showShort("操作失败！")
            }

            override fun onSuccess(result: Any?) {
                ToastUtils.showShort(if (type == 1) "收藏成功！" else "取消收藏成功！")
                // Emits true after collecting and false after uncollecting, so observers learn the
                // new state rather than just success.
                collectResult.setValue(type == 1)
            }
        })
    }

    fun checkGeekInfoCompleteProgress() {
        val api = Http.getInstance().create(AllAPI::class.java)
        val params: Map<String, Any> = Http.getLoginParams()
        val call = api.geekInfoCheckAll(params)
        request(call, object : HttpCallback<GeekInfoCheckAllResp>() {
            override fun onSuccess(result: GeekInfoCheckAllResp?) {
                checkInfoResult.setValue(result)
            }

            // A failure leaves checkInfoResult unchanged, so observers receive nothing.
            override fun onFail(code: Int, message: String?) {

            }
        })
    }
}
