/*
 * Holds the form state for one education entry, saves or deletes it on the server, and loads the
 * education dictionary. Callers fill the public fields, then call geekEditGeekEdu, which reports
 * on the inherited commonResult, or delete, which reports on deleteResult. commonDictList fills
 * educationList on its own and replaces it only on success.
 */
package com.pribevia.android.module.employee.user.activity

import androidx.lifecycle.MutableLiveData
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.entity.Dict
import com.pribevia.android.module.entity.resp.DictResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class EditEduViewModel:BaseViewModel() {

    /**
     * Sent with both the save and the delete request; it stays 0 unless the caller sets it.
     */
    var geekEduId = 0L

    var deleteResult = MutableLiveData<Boolean>()

    var schoolName:String? = ""
    var degree :Long= 0L
    var degreeDes :String? = ""
    var majorDes :String? = ""
    var startTimeYear :String? = ""
    var endTimeYear :String? = ""
    var eduDes :String? = ""


    fun geekEditGeekEdu(){

        val maps = Http.getLoginParams()
        val service = Http.getInstance().create(AllAPI::class.java)

        maps["geekEduId"] = geekEduId
        maps["schoolName"] = schoolName
        maps["degree"] = degree
        maps["degreeDes"] = degreeDes
        maps["majorDes"] = majorDes

        // Only the year fields go out as startTime and endTime; unlike the project form, no month
        // is appended.
        maps["startTime"] = startTimeYear
        maps["endTime"] = endTimeYear

        maps["eduDes"] = eduDes

        val call = service.geekEditGeekEdu(maps)
        request(call,object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
                // postValue works from any thread, whereas delete assigns value, which LiveData
                // accepts only on the main thread.
                commonResult.postValue(CommonResult(true))
            }

            override fun onFail(code: Int, message: String?) {
                commonResult.postValue(CommonResult(false))
            }
        })
    }


    val educationList = mutableListOf<Dict>()

    fun commonDictList(){

        val maps = Http.getParams()
        val service = Http.getInstance().create(AllAPI::class.java)

        maps["type"] = "education"

        val call = service.dictListByType(maps)
        request(call,object :HttpCallback<DictResp>() {

            override fun onSuccess(result: DictResp?) {
                // The list is cleared before refilling, so a success with a null result or a null
                // list leaves it empty, while a failure keeps the previous contents.
                educationList.clear()

                result?.result?.forEach {
                    educationList.add(it)
                }

            }

            override fun onFail(code: Int, message: String?) {

            }
        })
    }

    fun delete(){
        val maps = Http.getLoginParams()
        val service = Http.getInstance().create(AllAPI::class.java)

        maps["geekEduId"] = geekEduId

        val call = service.deleteEduExperience(maps)
        request(call,object :HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
                deleteResult.value = true
            }

            override fun onFail(code: Int, message: String?) {
                deleteResult.value = false
            }
        })
    }


}
