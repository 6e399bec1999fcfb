/*
 * Loads pages of the employer's jobs for one status and posts them to the fragment through
 * listData. It also asks the server to refresh a single job. refreshOrLoadList sends the login
 * parameters with the status, page number and page size, and posts a RefreshBean on both success
 * and failure. type must be set before any request.
 */
package com.pribevia.android.module.employer.recuit.fragment

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.module.entity.Job
import com.pribevia.android.module.entity.resp.JobMyResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class BossManagePositionViewModel : BaseViewModel() {
    fun refreshOrLoadList(isRefresh: Boolean) {
        if (isRefresh) {
            // A refresh restarts at page one, and a load-more reuses the page left by the last
            // success. For example, after a refresh and one load-more both succeed, pageNum is 3.
            pageNum = 1
        }
        val params = Http.getLoginParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        params["jobStatus"] = type.value
        params["pageNum"] = pageNum
        params["pageSize"] = pageSize
        val call = api.jobMyList(params)
        request(call, object : HttpCallback<JobMyResp>() {
            override fun onSuccess(result: JobMyResp?) {
                // Advanced only on success, so a failed load-more asks for the same page again.
                pageNum++
                val list = mutableListOf<Job>()
                result?.result?.forEach {
                    list.add(it)
                }
                // A null result still posts a successful, empty list with hasNext false.
                listData.postValue(RefreshBean(isRefresh, true, result?.isHasNext ?: false, list))
            }

            override fun onFail(code: Int, message: String?) {
                listData.postValue(RefreshBean(isRefresh, false))
            }
        })
    }

    /**
     * Success needs no action because the binder has already shown the job as refreshed, so only
     * failure calls back.
     */
    fun refreshPosition(jobId: Long, failed: () -> Unit) {
        val params = Http.getLoginParams()
        params["jobId"] = jobId
        val call = Http.getInstance().create(AllAPI::class.java).bossRefreshJob(params)
        request(call, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
            }

            override fun onFail(code: Int, message: String?) {
                failed()
            }
        })
    }

    /**
     * Set by the fragment from its arguments, and reading it earlier throws.
     */
    lateinit var type: BossPositionType
}
