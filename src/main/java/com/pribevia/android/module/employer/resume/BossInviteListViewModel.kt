/*
 * Loads the invited-candidate list for BossInviteListActivity. It sends the login params plus
 * jobStatus 3 through bossMyPadList and answers by posting a RefreshBean to listData. On both
 * success and failure, the refresh flag it was given is carried through.
 */
package com.pribevia.android.module.employer.resume

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.module.entity.resp.CommonListResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class BossInviteListViewModel : BaseViewModel() {

    fun getList(refresh: Boolean) {
        val params = Http.getLoginParams()
        request(Http.getInstance().create(AllAPI::class.java).run {
            // Added to the shared params inside run, before bossMyPadList is called with them.
            params["jobStatus"] = 3
            bossMyPadList(params)
        }, object : HttpCallback<CommonListResp<BossInvitedBean>>() {
            override fun onSuccess(result: CommonListResp<BossInvitedBean>?) {
                val items = mutableListOf<BossInvitedBean>()
                // A null result or null list leaves items empty instead of failing.
                result?.list?.forEach {
                    items.add(it)
                }
                // A missing hasNext counts as false, so no further page is offered.
                listData.postValue(
                        RefreshBean(refresh, true, result?.hasNext ?: false, items)
                )
            }

            override fun onFail(code: Int, message: String?) {
                // On failure the second argument is false and the third true, and the item list is
                // empty.
                listData.postValue(
                        RefreshBean(refresh, false, true, mutableListOf())
                )
            }
        })
    }

}
