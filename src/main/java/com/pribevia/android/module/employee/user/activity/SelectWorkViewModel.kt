/*
 * Fetches the job type tree and turns it into WorkBean lists, posted on listData for a work
 * picker. Each top-level type becomes one bean whose subList holds the lower two levels flattened
 * in order. The RefreshBean flags are all false on both paths, and a failure posts an empty list,
 * so the observer gets an empty picker whenever nothing loads.
 */
package com.pribevia.android.module.employee.user.activity

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.module.entity.JobType
import com.pribevia.android.module.entity.resp.JobTypeResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import com.pribevia.android.views.WorkBean

class SelectWorkViewModel : BaseViewModel() {

    fun getJobTypeList() {

        val params = Http.getParams()
        val call = Http.getInstance().create(AllAPI::class.java).jobTypeList(params)
        request(call, object : HttpCallback<JobTypeResp>() {
            override fun onSuccess(result: JobTypeResp?) {
                // Builds a two-level list from a three-level tree. Each top-level bean's subList
                // holds a second-level entry (isHead = true) followed by its third-level entries,
                // and each of those carries its top-level and second-level ids and names.
                val list = mutableListOf<WorkBean>()
                // A null response or a null result list leaves list empty, and that empty list is
                // still posted as a normal result.
                result?.apply {
                    result.result?.forEach { info ->
                        val sub = mutableListOf<WorkBean>()
                        // each second-level entry is followed by its third-level children
                        info.child.forEach { sonInfo ->
                            sub.add(
                                WorkBean(
                                    sonInfo.id,
                                    sonInfo.name,
                                    isHead = true
                                )
                            )
                            // A second-level entry whose child is null still gets its head row,
                            // just with no rows after it.
                            sonInfo.child?.forEach { childInfo ->
                                sub.add(
                                    WorkBean(
                                        childInfo.id,
                                        childInfo.name,
                                        isHead = false,
                                        levelOneId = info.id,
                                        levelOneName = info.name,
                                        levelTwoId = sonInfo.id,
                                        levelTwoName = sonInfo.name
                                    )
                                )
                            }
                        }
                        // Top-level beans are not heads and carry no parent ids.
                        val bean = WorkBean(
                            info.id,
                            info.name,
                            isHead = false
                        )
                        bean.subList = sub
                        list.add(bean)
                    }
                }
                // For example, top-level A with children B (children C and D) and E (no children)
                // gives one bean A whose subList is B as head, then C and D, then E as head, with
                // C and D carrying A as level one and B as level two.
                listData.postValue(RefreshBean(false, false, false, list))
            }

            override fun onFail(code: Int, message: String?) {
                listData.postValue(RefreshBean(false, false, false, mutableListOf()))
            }
        })

    }
}
