/*
 * Saves the self-introduction text for a user whose role is GEEK: submitGeekDesc adds it as "des"
 * to the login parameters and sends it through AllAPI.geekEditInfoDes. On success it broadcasts a
 * user-info-changed event carrying the role, then posts a successful CommonResult, which
 * EditTextActivity observes to close; a failure posts an unsuccessful one. For any other role
 * nothing is sent and nothing is posted.
 */
package com.pribevia.android.module.edit

import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.base.CommonResult
import com.pribevia.android.common.ROLE
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import com.pribevia.android.module.user.bean.UserManager

class EditTextViewModel : BaseViewModel() {
    /**
     * 更新自我介绍
     */
    fun submitGeekDesc(text: String) {
        if (UserManager.getUserRole() != ROLE.GEEK) return
        val params = Http.getLoginParams()
        val service = Http.getInstance().create(AllAPI::class.java)
        params["des"] = text
        val observable = service.geekEditInfoDes(params)
        request(observable, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
                //发送消息，通知用户信息已变更
                LiveEventBus.get<Any>("com.pribevia.android.user_info_changed_event").post(UserManager.getUserRole())
                commonResult.postValue(CommonResult(true))
            }

            override fun onFail(code: Int, message: String?) {
                commonResult.postValue(CommonResult(false))
            }
        }
        )
    }

}
