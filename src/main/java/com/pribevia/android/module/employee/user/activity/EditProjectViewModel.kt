/*
 * Holds the form state for one project entry and saves or deletes it on the server. Callers set
 * the public fields, then call geekEditGeekProject, whose outcome arrives on the inherited
 * commonResult, or delete, whose outcome arrives on deleteResult. Both requests send geekProjectId
 * together with the login parameters.
 */
package com.pribevia.android.module.employee.user.activity

import androidx.lifecycle.MutableLiveData
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class EditProjectViewModel:BaseViewModel() {

    var geekProjectId = 0L
    var deleteResult = MutableLiveData<Boolean>()

    var projectName :String? = ""
    var role :String? = ""
    var startTimeYear :String? = ""
    var startTimeMonth :String? = ""
    var endTimeYear :String? = ""
    var endTimeMonth :String? = ""
    var projectDes :String? = ""
    var score :String? = ""

    fun geekEditGeekProject(){

        val maps = Http.getLoginParams()
        val service = Http.getInstance().create(AllAPI::class.java)

        maps["geekProjectId"] = geekProjectId
        maps["projectName"] = projectName
        maps["role"] = role
        // Year and month are joined with a dash, so year "Y" and month "M" give "Y-M"; if both are
        // empty, the value sent is just "-".
        maps["startTime"] = "$startTimeYear-$startTimeMonth"
        maps["endTime"] = "$endTimeYear-$endTimeMonth"
        maps["projectDes"] = projectDes
        maps["score"] = score

        val call = service.geekEditGeekProject(maps)

        request(call,object  : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
                commonResult.postValue(CommonResult(true))
            }

            override fun onFail(code: Int, message: String?) {
                commonResult.postValue(CommonResult(false))
            }
        })
    }

    fun delete(){
        val maps = Http.getLoginParams()
        val service = Http.getInstance().create(AllAPI::class.java)

        maps["geekProjectId"] = geekProjectId

        val call = service.deleteProjectExperience(maps)

        request(call,object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
                // Assigning value directly requires the main thread, unlike the postValue used in
                // the save callback.
                deleteResult.value = true
            }

            override fun onFail(code: Int, message: String?) {
                deleteResult.value = false
            }
        })
    }

}
