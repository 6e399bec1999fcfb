/*
 * Holds the editable basic-profile fields for this screen and exchanges them with the backend
 * through AllAPI calls passed to the base class's request. getGeekUserInfo publishes the fetched
 * profile, or null on failure, to geekInfo. commonDictList fills educationList with the
 * "education" dictionary entries. editGeekBasicInfo reads the field values at call time, so the
 * screen must set them first, and it reports the outcome through commonResult.
 */
package com.pribevia.android.module.employee.user.activity

import androidx.lifecycle.MutableLiveData

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.entity.Dict
import com.pribevia.android.module.entity.resp.DictResp
import com.pribevia.android.module.entity.resp.GeekBasicInfo
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class GeekEditInfoViewModel : BaseViewModel() {
    /**
     * Observers must handle null, which is posted when the profile request fails.
     */
    var geekInfo: MutableLiveData<GeekBasicInfo?> = MutableLiveData()
    /**
     * Filled in place rather than published, so readers only see new entries if they read the list
     * after the dictionary request has finished.
     */
    val educationList = mutableListOf<Dict>()

    var avatar: String? = ""
    var gender = 1
    var userName: String? = ""
    var birthYear: String? = ""
    var birthMonth: String? = ""
    var workYear: String? = ""
    var workMonth: String? = ""
    var degree: Long = 0
    var weChat: String? = ""
    var email: String? = ""

    var degreeDes: String? = ""
    var graduateYear: String? = ""
    var graduateMonth: String? = ""

    fun getGeekUserInfo() {
        val params = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java).geekBaseInfo(params)
        request(call, object : HttpCallback<GeekBasicInfo?>() {
            override fun onFail(code: Int, msg: String?) {
                // postValue can be called from any thread, unlike setValue.
                geekInfo.postValue(null)
            }

            override fun onSuccess(data: GeekBasicInfo?) {
                geekInfo.postValue(data)
            }
        })
    }

    fun commonDictList() {
        val params = Http.getParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        params.put("type", "education")
        val call = api.dictListByType(params)
        request(call, object : HttpCallback<DictResp?>() {
            // A failed dictionary request leaves any earlier entries in educationList untouched.
            override fun onFail(code: Int, msg: String?) {
            }

            override fun onSuccess(data: DictResp?) {
                // Clearing before the null check means a successful response without a result
                // leaves the list empty instead of keeping old entries.
                educationList.clear()
                data?.result?.let { dictList ->
                    for (dict in dictList) {
                        educationList.add(dict)
                    }
                }
            }
        })
    }

    fun editGeekBasicInfo() {
        val params = Http.getLoginParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        params.put("avatar", avatar)
        params.put("gender", gender)
        params.put("userName", userName)
        params.put("birthYear", birthYear)
        params.put("birthMonth", birthMonth)
        params.put("goWorkYear", workYear)
        params.put("goWorkMonth", workMonth)
        params.put("edu", degree)
        params.put("eduDes", degreeDes)
        params.put("weixin", weChat)
        // A null or empty email leaves the parameter out entirely, while every other field is sent
        // even when it is null or empty.
        if(!email.isNullOrEmpty()){
            params.put("email", email)
        }
        val call = api.geekEditBaseInfo(params)

        request(call, object : HttpCallback<Any?>() {
            override fun onFail(code: Int, msg: String?) {
                // Only false is reported, and the error code and message are dropped.
                commonResult.postValue(CommonResult(false))
            }

            override fun onSuccess(data: Any?) {
                commonResult.postValue(CommonResult(true))
            }
        })
    }
}
