/*
 * Loads the user's job intentions and compares the list size to a fixed limit of 5. A successful
 * response replaces datas with its list. A failure leaves datas unchanged, so observers get no
 * update.
 */
package com.pribevia.android.module.employee.position

import androidx.lifecycle.MutableLiveData
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.module.entity.GeekJobWant
import com.pribevia.android.module.entity.resp.CommonListResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import retrofit2.Call

class GeekJobWantViewModel : BaseViewModel() {

    private val max = 5

    val datas = MutableLiveData<List<GeekJobWant>>()

    /**
     * 获取数据
     */
    fun getJobWants() {
        val maps = Http.getLoginParams()
        val api: AllAPI = Http.getInstance().create(AllAPI::class.java)
        val call = api.geekJobWant(maps)
        request(call, object : HttpCallback<CommonListResp<GeekJobWant>?>() {
            override fun onSuccess(result: CommonListResp<GeekJobWant>?) {
                // Falling back to an empty list keeps null away from observers that read it.size.
                datas.value = result?.list?: ArrayList()
            }

            override fun onFail(code: Int, message: String?) {

            }

        })

    }

    fun getSize(): Int {
        // Returns 0 before the first successful load.
        return datas.value?.size ?: 0
    }

    fun getMax(): Int {
        return max
    }

    /**
     * 求职意向数量是否已达上限
     * @return 是否已达上限
     */
    fun isMax(): Boolean {
        // Uses exact equality, so a size of 5 gives true, while 4 or 6 give false.
        return max == getSize()
    }

}
