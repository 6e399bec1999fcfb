package com.pribevia.android.module.employee.position

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.module.entity.resp.CommonListResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class GeekPositionListViewModel : BaseViewModel() {

    /**
     * lateinit, so it must be assigned before geekJobPadList() runs or the access throws.
     */
    lateinit var jobStatus: JobStatus

    fun geekJobPadList(refresh: Boolean) {
        val api = Http.getInstance().create(AllAPI::class.java)
        val params: Map<String, Any> = Http.getLoginParams().apply {
            set("jobStatus", jobStatus.value)
        }
        val call = api.geekMyJobPadList(params)
        request(call, object : HttpCallback<CommonListResp<GeekPositionListBean>>() {
            override fun onFail(code: Int, message: String?) {
                // A failure posts an empty list but keeps hasNext true, so it is not taken as the
                // end of the list.
                listData.postValue(RefreshBean(isRefresh = refresh, isSuccess = false, hasNext = true, list = arrayListOf()))
            }

            override fun onSuccess(result: CommonListResp<GeekPositionListBean>?) {
                val list: MutableList<GeekPositionListBean> = arrayListOf()
                result?.list?.forEach {
                    list.add(it)
                }
                // A null result or null hasNext gives an empty list with hasNext false.
                listData.postValue(RefreshBean(isRefresh = refresh, isSuccess = true, hasNext = result?.hasNext
                        ?: false, list = list))
            }
        })
    }
}
