/*
 * Loads the logged-in user's preview details through geekPreShow and reports the outcome on
 * commonResult. Success copies the response's des into mDes and posts the response, while failure
 * posts a bare failed result.
 */
package com.pribevia.android.module.employee.user.activity

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.entity.resp.GeekDetailResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class GeekUserInfoViewModel : BaseViewModel() {

    /**
     * Starts empty rather than null and keeps its last value when a request fails.
     */
    var mDes: String? = ""

    fun getGeekUserInfo() {

        val params = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java).geekPreShow(params)
        request(call, object : HttpCallback<GeekDetailResp>() {
            override fun onSuccess(result: GeekDetailResp?) {
                result?.apply {
                    mDes = result.des
                }
                // A null response still posts success, with null data and mDes left unchanged.
                commonResult.postValue(CommonResult(true, 0, null, result))
            }

            override fun onFail(code: Int, message: String?) {
                commonResult.postValue(CommonResult(false))
            }
        })


    }

}
