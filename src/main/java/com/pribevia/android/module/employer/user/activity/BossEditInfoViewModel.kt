/*
 * Keeps the editable fields of a boss profile and exchanges them with the server in two separate
 * requests. getUserInfo fetches the base info and posts it, wrapped in a CommonResult, into the
 * inherited commonResult. editBasicInfo reads the fields only when it is called, so callers must
 * assign them first, and it reports the outcome as a plain Boolean on editResult. Neither request
 * passes the server's failure code or message on to observers.
 */
package com.pribevia.android.module.employer.user.activity

import androidx.lifecycle.MutableLiveData

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class BossEditInfoViewModel : BaseViewModel() {
    /**
     * Set to true when the edit succeeds and false on any failure; observers cannot tell failures
     * apart.
     */
    var editResult = MutableLiveData<Boolean>()
    var avatar: String? = ""
    /**
     * Sent as an Int while the other fields are strings; it stays 1 unless the caller changes it.
     */
    var gender: Int = 1
    var userName: String? = ""
    var birthMonth: String? = ""
    var birthYear: String? = ""
    var weChat: String? = ""
    var email: String? = ""

    fun getUserInfo() {
        val params = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java).bossBaseInfo(params)
        request(call = call, callback = object : HttpCallback<BossBaseInfo?>() {
            override fun onSuccess(result: BossBaseInfo?) {
                // A null result still counts as success here, so observers must handle data being
                // null.
                commonResult.postValue(CommonResult(isSuccess = true, data = result))
            }

            override fun onFail(code: Int, message: String?) {
                commonResult.postValue(CommonResult(isSuccess = false))
            }

        })
    }

    fun editBasicInfo() {
        val params = Http.getLoginParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        // Each field is put into the login params exactly as it stands when this method runs.
        params.put("avatar", avatar)
        params.put("gender", gender)
        params.put("userName", userName)
        params.put("birthYear", birthYear)
        params.put("birthMonth", birthMonth)
        // The weChat value goes out under the key weixin.
        params.put("weixin", weChat)
        params.put("email", email)
        val call = api.bossEditBaseInfo(params)
        request(call = call, callback = object : HttpCallback<Any?>() {
            override fun onSuccess(result: Any?) {
                editResult.value = true
            }

            override fun onFail(code: Int, message: String?) {
                editResult.value = false
            }

        })
    }
}
