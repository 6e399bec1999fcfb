/*
 * Fetches industries from AllAPI.industryList with the shared Http params and posts them into
 * listData as a RefreshBean. Both callbacks post, so the observing screen gets a list even when
 * the request fails.
 */
package com.pribevia.android.module.edit

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.module.entity.IndustryBean
import com.pribevia.android.module.entity.resp.CommonListResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import retrofit2.Call

class SelectIndustryViewModel: BaseViewModel() {

    fun getIndustryList() {
        val params = Http.getParams()
        var call = Http.getInstance().create(AllAPI::class.java).industryList(params)
        request(call, object : HttpCallback<CommonListResp<IndustryBean>>() {
            override fun onSuccess(result: CommonListResp<IndustryBean>?) {
                listData.postValue(RefreshBean(
                    list = result?.result ?: mutableListOf()
                ))
            }

            // An empty list replaces any rows already shown. With DATA_BOOLEAN set, the picker
            // then holds only its added entry.
            override fun onFail(code: Int, message: String?) {
                listData.postValue(RefreshBean(list = mutableListOf()))

            }
        })
    }
}
