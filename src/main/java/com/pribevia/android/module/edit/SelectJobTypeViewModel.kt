/*
 * Loads job types from AllAPI.jobTypeList and reshapes the nested response into WorkBean rows for
 * listData. onSuccess walks the three levels, builds one subList per top entry and posts the whole
 * list at once. onFail posts an empty list, so the screen is updated either way.
 */
package com.pribevia.android.module.edit

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.module.entity.resp.JobTypeResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import com.pribevia.android.views.WorkBean
import retrofit2.Call

class SelectJobTypeViewModel: BaseViewModel() {

    fun getJobTypeList() {
        val params = Http.getParams()
        var call = Http.getInstance().create(AllAPI::class.java).jobTypeList(params)
        request(call, object : HttpCallback<JobTypeResp>() {
            override fun onSuccess(result: JobTypeResp?) {
                // Flattens the three-level tree into two levels. Top entries have
                // isHead=false. Each subList holds second-level entries (isHead=true),
                // each followed by its own children (isHead=false). For example, A→{B→{b1,b2},
                // C} gives A.subList = [B, b1, b2, C].
                val list = mutableListOf<WorkBean>()
                // A null response or null result skips the loop, and an empty list is posted, just
                // as on failure.
                result?.result?.forEach {
                    val business = WorkBean(it.id, it.name, isHead = false)
                    val subList = mutableListOf<WorkBean>()
                    it.child.forEach {
                        val position = WorkBean(it.id, it.name, isHead = true)
                        subList.add(position)
                        // A second-level entry whose child is null contributes only its own head
                        // row.
                        it.child?.forEach {
                            subList.add(WorkBean(it.id, it.name, isHead = false))
                        }
                    }
                    // Each top entry holds its own flattened children. The posted list holds top
                    // entries alone, so with two top entries list.size is 2 however deep the tree
                    // goes.
                    business.subList = subList
                    list.add(business)
                }
                listData.postValue(RefreshBean(
                    list = list
                ))
            }

            override fun onFail(code: Int, message: String?) {
                listData.postValue(RefreshBean(list = mutableListOf()))

            }
        })
    }
}
