/*
 * Holds the fields of one work-experience entry and sends them to the server as a save or a
 * delete. Callers set the public properties first, then call geekEditGeekExp or delete; each
 * request starts from Http.getLoginParams, adds its own keys and runs through BaseViewModel's
 * request. Outcomes reach observers only as success or failure through LiveData.
 */
package com.pribevia.android.module.employee.user.activity

import androidx.lifecycle.MutableLiveData

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class EditWorkViewModel : BaseViewModel() {
    /**
     * Both the save and the delete request send this id to pick the entry; it stays 0 until set.
     */
    var geekExpId: Long = 0
    var companyName: String? = ""
    var startTimeYear: String? = ""
    var startTimeMonth: String? = ""
    var endTimeYear: String? = ""
    var endTimeMonth: String? = ""
    var jobType: Long = 0
    var jobTypeDes: String? = ""
    var jobDes: String? = ""

    fun geekEditGeekExp() {
        val loginParams = Http.getLoginParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        loginParams["geekExpId"] = this.geekExpId
        loginParams["companyName"] = this.companyName
        // Year and month are joined with a hyphen, so "2019" and "03" become "2019-03"; left at
        // their empty defaults they send "-".
        loginParams["startTime"] = this.startTimeYear + "-" + this.startTimeMonth
        loginParams["endTime"] = this.endTimeYear + "-" + this.endTimeMonth
        loginParams["jobType"] = this.jobType
        loginParams["jobTypeDes"] = this.jobTypeDes
        loginParams["jobDes"] = this.jobDes
        val call = api.geekEditGeekExp(loginParams)
        // The error code and message are dropped; observers of commonResult get only true or
        // false.
        request(call, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
                commonResult.postValue(CommonResult(true))
            }

            override fun onFail(code: Int, message: String?) {
                commonResult.postValue(CommonResult(false))
            }
        })
    }

    /**
     * This is kept apart from commonResult, so a delete outcome never shows up as a save outcome.
     */
    var deleteResult: MutableLiveData<Boolean> = MutableLiveData()
    fun delete() {
        val loginParams = Http.getLoginParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        loginParams["geekExpId"] = this.geekExpId
        val call = api.deleteWorkExperience(loginParams)
        request(call, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
                deleteResult.value = true
            }

            override fun onFail(code: Int, message: String?) {
                deleteResult.value = false
            }
        })
    }
}
