/*
 * Searches companies by name and posts the outcome to listData for the activity. A blank name or
 * an empty result posts a one-item list holding a BossSearchEmptyBean. Otherwise the result list
 * is posted, or a bean without a list on failure. Posting uses postValue, so the observer receives
 * it on the main thread.
 */
package com.pribevia.android.module.employer.company.join

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.module.entity.resp.FindCompanyResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class BossSearchViewModel : BaseViewModel() {
    fun findCompanyByName(companyName: String) {
        // No request for blank input; the hint row shows instead.
        if (companyName.isBlank()) {
            sendEmptyData(false, "")
            return
        }
        val param = Http.getLoginParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        // The search term is added to the login parameters from Http.getLoginParams.
        param["companyName"] = companyName
        val call = api.getCompanyByName(param)
        request(call, object : HttpCallback<FindCompanyResp>() {
            override fun onSuccess(result: FindCompanyResp?) {
                // A null response or a null or empty result list counts as no match and echoes the
                // term back.
                if (result?.result.isNullOrEmpty()) {
                    sendEmptyData(true, companyName)
                } else {
                    listData.postValue(RefreshBean(true, true, list = result?.result))
                }
            }

            override fun onFail(code: Int, message: String?) {
                // Carries no list; the activity clears its rows when isSuccess is false.
                listData.postValue(RefreshBean(true, false))
            }
        })
    }

    /**
     * Always posts a list of exactly one BossSearchEmptyBean.
     */
    private fun sendEmptyData(isEmpty: Boolean, emptyStr: String) {
        listData.postValue(RefreshBean(true, true, list = mutableListOf<MultiItemEntity>(BossSearchEmptyBean(isEmpty, emptyStr))))
    }
}
