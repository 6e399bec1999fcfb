/*
 * Holds the create-company form state and makes its two requests: loading the staff-scale
 * dictionary into scaleList and posting the new company. The activity writes the fields directly
 * and reads scaleList after loading. A creation result is reported only through commonResult, so
 * the activity must observe it before calling createCompany.
 */
package com.pribevia.android.module.employer.company.join

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.entity.Company
import com.pribevia.android.module.entity.Dict
import com.pribevia.android.module.entity.IndustryBean
import com.pribevia.android.module.entity.resp.DictResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class BossCreateCompanyWhenJoinViewModel : BaseViewModel() {
    /**
     * These fields start as empty strings, which the activity's isNullOrEmpty checks treat the
     * same as not filled in.
     */
    var companyFullName: String? = ""
    var companyShortName: String? = ""
    var industry: IndustryBean? = null
    var avatar: String? = ""
    var scalePosition = 0
    var scaleString: String? = ""
    /**
     * This stays 0L until the picker stores a Dict code.
     */
    var scaleCode = 0L
    val scaleList: MutableList<Dict> = ArrayList()


    fun commonDictList() {
        val params: HashMap<String, Any> = Http.getParams()
        val apis = Http.getInstance().create(AllAPI::class.java)
        params["type"] = "scale"
        request(apis.dictListByType(params), object : HttpCallback<DictResp?>() {
            override fun onSuccess(result: DictResp?) {
                // Clearing before adding means a reload replaces the options instead of appending
                // duplicates. A null response or list leaves scaleList empty, so the next tap
                // fetches again.
                scaleList.clear()
                result?.let {
                    it.result?.let {
                        for (dict: Dict in it) {
                            scaleList.add(dict)
                        }
                    }
                }

            }

            override fun onFail(code: Int, msg: String?) {
            }
        })
    }

    fun createCompany() {
        val params = Http.getLoginParams()
        val apis = Http.getInstance().create(AllAPI::class.java)
        params.also {
            it["companyName"] = companyFullName
            it["companyLogo"] = avatar
            it["shortCompanyName"] = companyShortName
            // All three industry values are sent as null if no industry was chosen. The activity
            // blocks that case before calling.
            it["jobType"] = industry?.jobTypeId
            it["industryLabel"] = industry?.label
            it["industryId"] = industry?.id
            // Both the numeric code and the shown text of the scale are sent.
            it["scale"] = scaleCode
            it["scaleDes"] = scaleString
        }
        request(apis.addCompany(params), object : HttpCallback<Company?>() {
            override fun onSuccess(result: Company?) {
                // A success posts the returned Company as data, which the activity casts and
                // passes on.
                commonResult.postValue(CommonResult(true, data = result))
            }

            override fun onFail(code: Int, msg: String?) {
                commonResult.postValue(CommonResult(false))
            }
        })
    }
}
