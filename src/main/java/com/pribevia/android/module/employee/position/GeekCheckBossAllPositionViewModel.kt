/*
 * Fetches the jobs posted by one boss and publishes them through resultData. bossId is read when
 * bossJobList runs, so set it first. A success publishes the response's detail, and a failure
 * publishes null.
 */
package com.pribevia.android.module.employee.position

import androidx.lifecycle.MutableLiveData
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import retrofit2.Call

class GeekCheckBossAllPositionViewModel : BaseViewModel() {

    // bossId
    var bossId: Long = 0

    // 结果数据
    var resultData = MutableLiveData<JobListByBossVo>()

    /**
     * 获取boss职位列表
     */
    fun bossJobList() {
        val maps = Http.getLoginParams()
        val api: AllAPI = Http.getInstance().create(AllAPI::class.java)
        // bossId keeps its default of 0 and is sent as that value if it was never assigned.
        maps["bossId"] = bossId
        val call = api.geekCheckBossPositions(maps)
        request(call, object : HttpCallback<JobListByBossResp?>() {
            override fun onSuccess(result: JobListByBossResp?) {
                resultData.value = result?.detail
            }

            override fun onFail(code: Int, message: String?) {
                // Observers must handle null, which here stands for a failed load.
                resultData.value = null
            }
        })
    }

}
