/*
 * Runs a major-name search over HTTP and publishes the outcome through searchList as a
 * RefreshBean2, using postValue so it can arrive from any thread.
 */
package com.pribevia.android.module.edit

import androidx.lifecycle.MutableLiveData
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.RefreshBean2
import com.pribevia.android.module.entity.Major
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class SimpleSearchViewModel : BaseViewModel() {

    lateinit var searchType: SearchType
    val searchList by lazy { MutableLiveData<RefreshBean2<SearchItem>>() }

    fun doSearch(searchKey: String?) {
        val params = Http.getLoginParams()
        val allAPI = Http.getInstance().create(AllAPI::class.java)
        with(params) {
            put("major", searchKey)
        }
        request(allAPI.geekGetMajorList(params), object : HttpCallback<List<Major>>() {
            override fun onSuccess(result: List<Major>?) {
                // Success and failure differ only in the second flag; failure posts an empty list
                // rather than null, while success posts the result as received, which may be null.
                searchList.postValue(RefreshBean2(false, true, false, result))
            }

            override fun onFail(code: Int, message: String?) {
                searchList.postValue(RefreshBean2(false, false, false, arrayListOf()))
            }
        })
    }
}
