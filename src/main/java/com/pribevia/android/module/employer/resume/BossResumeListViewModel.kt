/*
 * Loads resumes one page at a time and posts each outcome to listData as a RefreshBean. pageNum
 * and pageSize come from BaseViewModel. A refresh resets pageNum to 1, and each success advances
 * it by one.
 */
package com.pribevia.android.module.employer.resume

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.module.entity.resp.CommonListResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class BossResumeListViewModel : BaseViewModel() {
    fun getList(refresh: Boolean) {
        if (refresh) {
            pageNum = 1
        }
        val params = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java)
            .bossGotResumeList(params)
        params["num"] = pageNum
        params["size"] = pageSize
        request(
            call,
            object : HttpCallback<CommonListResp<BossGetGeekResume>>() {
                override fun onSuccess(result: CommonListResp<BossGetGeekResume>?) {
                    // Only a success moves the page forward, so a failed load-more asks for the
                    // same page again. After pages 1 and 2 load, pageNum is 3.
                    pageNum++
                    val list = ArrayList<BossGetGeekResume>()
                    result?.list?.forEach {
                        list.add(it)
                    }
                    // A null result or a missing hasNextPage is posted as having no next page.
                    listData.postValue(RefreshBean(refresh, true, result?.hasNextPage ?: false, list))
                }

                override fun onFail(code: Int, message: String?) {
                    // A failure posts an empty list with the same refresh flag, and false where a
                    // success passes true.
                    listData.postValue(RefreshBean(refresh, false, true, ArrayList()))
                }
            }
        )
    }
}
