/*
 * Loads the list of report reasons and submits a report about reportObjectId, exposing both
 * results through LiveData. getReportTypes fills reportList from the server. report sends the
 * chosen ReportItems' ids and values along with the free-text detail. It then posts a success or
 * failure CommonResult to the inherited commonResult.
 */
package com.pribevia.android.module.common

import androidx.lifecycle.MutableLiveData
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.common.kotlin.ktx.toParamString
import com.pribevia.android.module.entity.resp.CommonListResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class ReportViewModel : BaseViewModel() {

    /**
     * report sends this value as beReportUserId, so set it before calling report.
     */
    var reportObjectId: String? = ""
    lateinit var reportType: ReportType

    var reportList: MutableLiveData<MutableList<ReportItem>> = MutableLiveData<MutableList<ReportItem>>()

    fun getReportTypes() {

        var map = Http.getLoginParams()

        var api = Http.getInstance().create(AllAPI::class.java)
        request(api.getReportTypes(map), object : HttpCallback<CommonListResp<ReportItem>>() {
            override fun onSuccess(data: CommonListResp<ReportItem>?) {
                // A failed request leaves reportList unchanged, and a response without a body
                // posts null.
                reportList.value = data?.data
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
            }
        })
    }


    fun report(selectedList: List<ReportItem>, content: String) {
        var map = Http.getLoginParams()
        map.put("beReportUserId", reportObjectId)
        map.put("detail", content)
        // The ids and the values are mapped from the same list in the same order, so the two
        // parameters line up item for item.
        map.put("reportType", selectedList.map { e -> e.id }.toParamString())
        map.put("reportTypeDetail", selectedList.map { e -> e.value }.toParamString())

        var api = Http.getInstance().create(AllAPI::class.java)
        request(api.reportUser(map), object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
                commonResult.value = CommonResult(true)
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                commonResult.value = CommonResult(false)
            }
        })

    }
}
