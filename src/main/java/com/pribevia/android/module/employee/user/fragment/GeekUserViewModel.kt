package com.pribevia.android.module.employee.user.fragment

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.module.entity.resp.GeekMyJobPadResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import com.pribevia.android.module.user.IUserFeature

class GeekUserViewModel : BaseViewModel(), IUserFeature {

    var myJobPadResult: MutableLiveData<GeekMyJobPadResp> = MutableLiveData()

    fun getUserInfo() {
        // Results of this call arrive through commonResult.
        updateUserInfo(mCalls, commonResult)
    }

    fun geekMyPad() {
        val params = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java).geekMyJobPad(params)
        request(call, object : HttpCallback<GeekMyJobPadResp>() {
            override fun onSuccess(result: GeekMyJobPadResp?) {
                // result may be null and is posted unchanged.
                myJobPadResult.postValue(result)
            }

            // A failure posts the last result again (null before the first), so the page leaves
            // its loading state and keeps what it showed.
            override fun onFail(code: Int, message: String?) {
                myJobPadResult.postValue(myJobPadResult.value)
            }
        })
    }

    fun geekRefreshResume() {
        val params = Http.getLoginParams()
        val call = Http.getInstance().create(AllAPI::class.java).geekRefreshResume(params)
        request(call, object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
                // Feedback is shown only on success; a failed refresh posts the last page result
                // again, which puts the button back to the state it showed.
                ToastUtils.showShort("\u7b80\u5386\u5df2\u5237\u65b0~")
            }

            override fun onFail(code: Int, message: String?) {
                myJobPadResult.postValue(myJobPadResult.value)
            }
        })
    }
}
