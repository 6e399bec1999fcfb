/*
 * Loads the data for the home tab bar: the job-want list that becomes the tabs and the profile
 * completeness check. Each method sends one AllAPI call with the login parameters and publishes
 * the result to its LiveData. Failures are ignored, so observers receive nothing.
 */
package com.pribevia.android.module.employee.main.fragment

import androidx.lifecycle.MutableLiveData

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.module.entity.GeekJobWant
import com.pribevia.android.module.entity.resp.CommonListResp
import com.pribevia.android.module.entity.resp.GeekInfoCheckAllResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class GeekHomeTabViewModel : BaseViewModel() {

    var wantTagList = MutableLiveData<List<GeekJobWant>>()
    var checkInfoResult = MutableLiveData<GeekInfoCheckAllResp>()

    //获得求职期望tab标签
    fun getGeekTagList() {
        val params = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java).geekHomeTabList(params)
        request(call, object : HttpCallback<CommonListResp<GeekJobWant>>() {
            override fun onFail(code: Int, message: String?) {
            }

            override fun onSuccess(result: CommonListResp<GeekJobWant>?) {
                // A null result or list becomes an empty copy, so success never posts null and an
                // empty list yields no tabs.
                val data = ArrayList<GeekJobWant>()
                val list = result?.list ?: ArrayList()
                data.addAll(list)
                wantTagList.postValue(data)
            }
        })
    }

    //检测求职者信息是否完整
    fun checkGeekInfoCompleteProgress() {
        val params = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java).geekInfoCheckAll(params)
        request(call, object : HttpCallback<GeekInfoCheckAllResp>() {
            override fun onFail(code: Int, message: String?) {
            }

            override fun onSuccess(result: GeekInfoCheckAllResp?) {
                // setValue, unlike postValue above, is only allowed on the main thread; a null
                // result is passed through as is.
                checkInfoResult.value = result
            }
        })
    }

}
