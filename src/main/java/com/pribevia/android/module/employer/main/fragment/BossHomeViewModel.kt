/*
 * Holds the employer home screen's state: the selected tag's filters, the tag list and the paged
 * candidate list. getBossTagList loads the tags and picks the one matching jobTypeId, or else the
 * first. It copies that tag's filters into the fields, posts the tabs, then requests page one.
 * bossHomeJobList sends those filters with pageNum and pageSize and posts results to listData for
 * the fragment's list.
 */
package com.pribevia.android.module.employer.main.fragment

import androidx.lifecycle.MutableLiveData

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.module.entity.BossHomeListBean
import com.pribevia.android.module.entity.resp.BossTabData
import com.pribevia.android.module.entity.resp.CommonListResp
import com.pribevia.android.module.entity.resp.JobTag
import com.pribevia.android.module.entity.resp.JobTagListResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class BossHomeViewModel : BaseViewModel() {

    /**
     * Id of the selected tag, 0 until one is chosen; a tag reload matches on it to keep the same
     * tab selected.
     */
    var jobTypeId = 0L
    /**
     * These filters and cityName go out with every list request; they change only when a tab is
     * picked or a tag reload picks a tag.
     */
    var mCityId = 0L
    var mLat = 0.0
    var mLng = 0.0
    var cityName: String? = ""

    var wantTagList = MutableLiveData<BossTabData>()

    fun getBossTagList() {
        val map = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java).bossHomeTabList(map)
        request(call, object : HttpCallback<JobTagListResp>() {
            // On failure the tabs and the list stay as they were; a failed refresh is posted so
            // that the pull-to-refresh ends.
            override fun onFail(code: Int, message: String?) {
                listData.postValue(RefreshBean(true, false))
            }

            // Example: tags with ids 5, 8 and 9 and jobTypeId 8 give index 1. With jobTypeId 3
            // nothing matches, so the index is 0 and the filters come from tag 5. An empty list
            // keeps the old filters and posts index 0.
            override fun onSuccess(result: JobTagListResp?) {
                var index = 0
                var defaultTag: JobTag? = null

                val list = ArrayList<JobTag>()
                result?.jobTagList?.forEachIndexed { tagIndex, jobTag ->
                    list.add(jobTag)
                    // With duplicate ids the last match wins, because index and defaultTag are
                    // overwritten on each match.
                    if (jobTypeId == jobTag.id) {
                        index = tagIndex
                        defaultTag = jobTag
                    }
                }
                if (defaultTag == null && list.isNotEmpty()) {
                    defaultTag = list[0]
                }
                defaultTag?.let {
                    jobTypeId = it.id ?: 0
                    cityName = it.cityName ?: ""
                    mCityId = it.cityId
                    mLat = it.lat
                    mLng = it.lng
                }

                wantTagList.postValue(BossTabData(index, list))
                // Runs after the filters above are set, so page one uses the chosen tag; this call
                // also resets pageNum to 1.
                bossHomeJobList(true)
            }

        })
    }

    fun refresh() {
        getBossTagList()
    }

    fun bossHomeJobList(refresh: Boolean) {
        if (refresh) {
            // Load-more keeps the current pageNum, which the last successful load has already
            // advanced.
            pageNum = 1
        }
        val map = Http.getLoginParams()
        map["jobTypeId"] = jobTypeId
        map["cityName"] = cityName
        map["cityId"] = mCityId
        map["lat"] = mLat
        map["lng"] = mLng
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        val call = Http.getInstance().create(AllAPI::class.java).bossHomeGeekList(map)
        request(call, object : HttpCallback<CommonListResp<BossHomeListBean>>() {
            override fun onFail(code: Int, message: String?) {
                // pageNum is not advanced on failure, so the next load-more asks for the same page
                // again.
                listData.postValue(RefreshBean(refresh, false, false, ArrayList()))
            }

            override fun onSuccess(result: CommonListResp<BossHomeListBean>?) {
                // Example: after page 1 loads, pageNum is 2, which the next load-more requests. A
                // null hasNextPage counts as false and a null list as empty.
                pageNum++
                listData.postValue(RefreshBean(refresh, true, result?.hasNextPage == true, result?.list ?: ArrayList()))
            }
        })
    }
}
