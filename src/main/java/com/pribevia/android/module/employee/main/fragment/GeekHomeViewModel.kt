/*
 * Loads one home page's job list, paged and filtered by the job want at index. getGeekTagList
 * fetches the job-want list, copies filters from the entry at index and starts a first-page load.
 * geekHomeJobList then pages through results, posting RefreshBean values to listData. getUserInfo
 * saves the returned user and reports only failures through commonResult.
 */
package com.pribevia.android.module.employee.main.fragment

import androidx.lifecycle.MutableLiveData

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.module.entity.GeekJobWant
import com.pribevia.android.module.entity.HomeListJob
import com.pribevia.android.module.entity.resp.CommonListResp
import com.pribevia.android.module.entity.resp.GeekInfoResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import com.pribevia.android.module.user.bean.UserManager

class GeekHomeViewModel : BaseViewModel() {

    /**
     * These filters go with every page request. getGeekTagList sets jobTypeId and cityId from the
     * tab at index.
     */
    var jobTypeId = 0L
    var cityId = 0
    var industryIds: String = ""
    var orderBy: Int = 1
    /**
     * Position of this page's entry in the job-want list; it must be set before getGeekTagList for
     * the right filters to be picked.
     */
    var index = 0

    var wantTagList = MutableLiveData<List<GeekJobWant>>()

    //获得求职期望tab标签
    fun getGeekTagList() {
        val params = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java).geekHomeTabList(params)
        request(call, object : HttpCallback<CommonListResp<GeekJobWant>>() {
            override fun onFail(code: Int, message: String?) {
            }

            override fun onSuccess(result: CommonListResp<GeekJobWant>?) {
                val data = ArrayList<GeekJobWant>()
                val list = result?.list ?: ArrayList()
                data.addAll(list)
                // Only this tab's own entry seeds the filters and starts a job refresh. A list
                // without it loads no jobs.
                result?.list?.forEachIndexed { index, geekJobWant ->
                    if (index == this@GeekHomeViewModel.index) {
                        jobTypeId = geekJobWant.jobType
                        cityId = geekJobWant.cityId
                        geekHomeJobList(true)
                    }
                }
                // The full list is posted even when no entry matched index.
                wantTagList.postValue(data)
            }
        })
    }

    /**
     * A refresh resets to page 1 and each success advances pageNum, so after a successful refresh
     * the next call with false asks for page 2. A failure leaves pageNum unchanged, so a retry
     * asks for the same page.
     */
    fun geekHomeJobList(isRefresh: Boolean) {
        if (isRefresh) {
            pageNum = 1
        }
        val params = Http.getLoginParams()
        params["jobTypeId"] = jobTypeId
        params["cityId"] = cityId
        params["industryIds"] = industryIds
        params["orderBy"] = orderBy
        params["pageNum"] = pageNum
        params["pageSize"] = pageSize
        val call = Http.getInstance().create(AllAPI::class.java).geekHomeJobList(params)

        request(call, object : HttpCallback<CommonListResp<HomeListJob>>() {
            override fun onFail(code: Int, message: String?) {
                // Failure posts an empty, unsuccessful result with no more pages, keeping
                // isRefresh so the observer knows which kind of load ended.
                listData.postValue(RefreshBean(isRefresh, false, false, ArrayList()))
            }

            override fun onSuccess(result: CommonListResp<HomeListJob>?) {
                pageNum++
                val isHasMore = result?.hasNextPage ?: false
                val list = result?.list ?: ArrayList()
                listData.postValue(RefreshBean(isRefresh, true, isHasMore, list))
            }
        })
    }

    fun getUserInfo() {
        val params = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java).geekInfo(params)
        request(call, object : HttpCallback<GeekInfoResp>() {
            override fun onFail(code: Int, message: String?) {
                commonResult.postValue(CommonResult(false))
            }

            override fun onSuccess(result: GeekInfoResp?) {
                // Success saves the user only when one is returned and posts nothing to
                // commonResult.
                result?.user?.let { UserManager.saveUser(it) }
            }
        })
    }
}
