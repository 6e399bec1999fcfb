/*
 * Loads cities from the server and flattens them into originList: an optional popular-cities head
 * with its cities, then one head per letter key followed by that letter's cities. While
 * flattening, it records in indexWordPosition where each letter head sits, which the screen's side
 * index uses for scrolling, and it publishes the flat list through cityList.
 */
package com.pribevia.android.module.common

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class SelectCityViewModel : BaseViewModel() {
    // 是否成功定位
    var hasLocationSuccess = false
    // 索引所有字母
    val wordList = mutableListOf(
        "A", "B", "C", "D", "E", "F", "G",
        "H", "I", "J", "K", "L", "M", "N",
        "O", "P", "Q", "R", "S", "T", "U",
        "V", "W", "X", "Y", "Z"
    )
    val indexWordPosition = mutableMapOf<String,Int>()

    val originList = mutableListOf<CityBean>()


    var cityList = MutableLiveData<List<CityBean>>()

    fun getCityList() {
        val param = Http.getLoginParams()
        val userCall = Http.getInstance().create(AllAPI::class.java).getCityList(param)
        request(userCall, object : HttpCallback<CityResp>() {
            override fun onSuccess(result: CityResp?) {
                originList.clear()
                result?.popularCity?.let {
                    originList.add(
                        CityBean(areaName = "热门城市", isHead = true)
                    )
                    originList.addAll(
                        it
                    )
                }
                result?.result?.let {
                    it.keys.sorted().forEach{word ->
                        indexWordPosition.put(word, originList.size)
                        originList.add(
                            CityBean(areaName = word, isHead = true)
                        )
                        it.get(word)?.forEach {
                            originList.add(it)
                        }
                    }
                    LogUtils.json(indexWordPosition)
                    // The list is published only when result.result is present; a failed request,
                    // or a response without it, leaves cityList unchanged.
                    cityList.value = originList
                }
            }

            override fun onFail(code: Int, message: String?) {

            }
        })
    }
}
