/*
 * Holds the welfare selection state and loads the label list. getWelfareList requests the label
 * groups and flattens each non-empty group into a header followed by its children. Children whose
 * id matches an entry in selectedList are marked selected, and the flat list is posted through
 * welfareList. On failure it posts an empty list with the second flag false. After success,
 * selectedList is rebuilt from the matched fetched children.
 */
package com.pribevia.android.module.edit

import androidx.lifecycle.MutableLiveData
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.RefreshBean2
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class SelectWelfareViewModel : BaseViewModel() {
    //最大选择数
    val maxCount = 8

    //原始数据
    var welfareList = MutableLiveData<RefreshBean2<WelfareBean>>()

    //已经选择数据
    var selectedList = ArrayList<WelfareBean>()

    //已选择数量
    var count = MutableLiveData<Int>()

    fun getWelfareList() {
        val params = Http.getLoginParams()
        val observable = Http.getInstance().create(AllAPI::class.java)
            .getCommonWellLabelList(params)
        request(observable, object : HttpCallback<WelfareResp?>() {
            override fun onFail(code: Int, message: String?) {
                welfareList.value = RefreshBean2(true, false, list = emptyList())
            }

            override fun onSuccess(result: WelfareResp?) {
                val flatList: MutableList<WelfareBean> = ArrayList()
                val matchedSelection: ArrayList<WelfareBean> = ArrayList()
                result?.let {
                    // A group with a null or empty child list is skipped entirely, its header
                    // included.
                    it.data?.forEach { source ->
                        if (!source.child.isNullOrEmpty()) {
                            source.isHeader = true
                            flatList.add(source)
                            source.child?.let {
                                it.forEach { child ->
                                    for (select in selectedList) {
                                        if (child.id == select.id) {
                                            child.isSelect = true
                                            matchedSelection.add(child)
                                            break
                                        }
                                    }
                                    // Each child takes its group's isOneChoice flag.
                                    child.isOneChoice = source.isOneChoice
                                    flatList.add(child)
                                }
                            }
                        }
                    }
                }
                // If selectedList held ids 1 and 5 and only id 1 was fetched, selectedList becomes
                // just the fetched item 1; count is not updated here.
                selectedList = matchedSelection
                welfareList.value = RefreshBean2(true, true, list = flatList)
            }
        })
    }
}
