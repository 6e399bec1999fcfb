package com.pribevia.android.module.employee.user.activity

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.module.entity.Dict
import com.pribevia.android.module.entity.resp.CommonListResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

/**
 * Holds the certificates chosen on the selection screen and fetches the certificate list with the
 * login parameters. It reports only success or failure, through commonResult.
 */
class GeekSelectCertificateViewModel : BaseViewModel() {

    /**
     * Filled and read by the activity; since the activity gets this model through
     * ViewModelProvider, the selections survive the activity being recreated.
     */
    val selectedList = mutableListOf<Dict>()

    fun certificateList() {
        request(Http.getInstance().create(AllAPI::class.java).certificateList(Http.getLoginParams()),
            object : HttpCallback<CommonListResp<Dict>>() {
                override fun onSuccess(result: CommonListResp<Dict>?) {
                    // postValue lets the result be reported from any thread.
                    commonResult.postValue(CommonResult(true))
                }

                override fun onFail(code: Int, message: String?) {
                    commonResult.postValue(CommonResult(false))
                }
            })
    }
}
