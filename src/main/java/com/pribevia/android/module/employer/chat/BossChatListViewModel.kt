/*
 * Loads the data for BossChatListActivity. Each getList call takes the login params, adds
 * jobStatus 1, sends bossChatList through request and posts a RefreshBean to the inherited
 * listData. No page value is added here.
 */
package com.pribevia.android.module.employer.chat

import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.module.entity.resp.CommonListResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback

class BossChatListViewModel : BaseViewModel() {

  fun getList(refresh: Boolean) {
    var params = Http.getLoginParams()

    val call = Http.getInstance().create(AllAPI::class.java).run {
      params["jobStatus"] = 1
      bossChatList(params)
    }
    request(call, object : HttpCallback<CommonListResp<BossConversation>>() {
      override fun onSuccess(result: CommonListResp<BossConversation>?) {
        // When result or its fields are null, hasNext falls back to false and the list to empty.
        // postValue works from any thread the callback uses.
        listData.postValue(RefreshBean(refresh, true, result?.hasNext ?: false, ArrayList(result?.list ?: emptyList())))
      }

      override fun onFail(code: Int, message: String?) {
        // On failure, false replaces the success flag and the list is empty, but true stays in the
        // hasNext position.
        listData.postValue(RefreshBean(refresh, false, true, ArrayList()))
      }
    })
  }
}
