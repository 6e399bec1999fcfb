/*
 * Holds one job-intent record for an edit screen and sends its deletion or saving to the server.
 * Each call builds login parameters, adds fields from jobWant, and runs the request through
 * BaseViewModel.request. The outcome arrives as true or false on deleteResult or saveResult, which
 * a screen observes. jobWant must be set before either call.
 */
package com.pribevia.android.module.employee.user.activity

import androidx.lifecycle.MutableLiveData
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.module.entity.GeekJobWant
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class GeekEditJobIntentViewModel : BaseViewModel() {

    var editMode = false
    var jobWant: GeekJobWant? = null

    var deleteResult = MutableLiveData<Boolean>()
    var saveResult = MutableLiveData<Boolean>()

    fun deleteJobWant() {
        val params = Http.getLoginParams()
        // A null jobWant gives a null wantId here; the delete request is still sent.
        params["wantId"] = jobWant?.id
        val call = Http.getInstance().create(AllAPI::class.java).deleteWantJob(params)
        request(call, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
                // The result is assigned with value, which LiveData accepts only on the main
                // thread.
                deleteResult.value = true
            }

            override fun onFail(code: Int, msg: String?) {
                deleteResult.value = false
            }

        })

    }

    var defaultSalaryIndex = 0
    var defaultMonthIndex = 0

    fun saveJobWant() {
        val params = Http.getLoginParams()
        jobWant?.apply {
            // An id of 0 leaves wantId out, so only an existing record carries its id. If jobWant
            // is null, only the login parameters are sent.
            if (id != 0L) {
                params["wantId"] = id
            }
            params["jobTypeIds"] = jobType
            params["jobTypeDes"] = jobTypeDes
            params["industryId"] = industryId
            params["industryDes"] = industryDes
            params["salaryStart"] = salaryStart
            params["salaryEnd"] = salaryEnd
            params["cityId"] = cityId
            params["cityName"] = cityName
        }
        val call = Http.getInstance().create(AllAPI::class.java).geekEditWantJob(params)
        request(call, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
                saveResult.value = true
            }

            override fun onFail(code: Int, msg: String?) {
                saveResult.value = false
            }

        })
    }
}
