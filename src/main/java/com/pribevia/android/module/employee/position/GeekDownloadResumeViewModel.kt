/*
 * Loads resume info for the resume screen and sends the request that mails the resume.
 * getResumeInfo publishes its result through checkResumeResult and caches the email from it.
 * downloadResume sends only the login parameters and uses the cached email just in its success
 * toast.
 */
package com.pribevia.android.module.employee.position

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.pribevia.android.base.BaseViewModel
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.Http
import com.pribevia.android.module.http.HttpCallback
import retrofit2.Call

class GeekDownloadResumeViewModel : BaseViewModel() {

    // 检查简历数据结果
    var checkResumeResult = MutableLiveData<DownloadResumeInfo>()

    /**
     * Empty until a load succeeds, and null when the response is null or carries no email.
     */
    var email: String? = ""

    /**
     * 获取简历相关数据
     */
    fun getResumeInfo() {
        val maps = Http.getLoginParams()
        val api: AllAPI = Http.getInstance().create(AllAPI::class.java)
        val call = api.getResumeInfo(maps)
        request(call, object : HttpCallback<DownloadResumeInfo?>() {
            override fun onSuccess(result: DownloadResumeInfo?) {
                checkResumeResult.value = result
                email = result?.email
            }

            override fun onFail(code: Int, message: String?) {
                // Only the LiveData is cleared, so email keeps whatever an earlier load set.
                checkResumeResult.value = null
            }
        })
    }

    /**
     * 下载简历
     */
    fun downloadResume() {
        val maps = Http.getLoginParams()
        val api: AllAPI = Http.getInstance().create(AllAPI::class.java)
        val call = api.downloadResume(maps)
        request(call, object : HttpCallback<Any?>() {
            override fun onSuccess(result: Any?) {
                ToastUtils.showShort("您的简历已经成功发送到邮箱" + email)
            }

            override fun onFail(code: Int, message: String?) {

            }

        })
    }

}
