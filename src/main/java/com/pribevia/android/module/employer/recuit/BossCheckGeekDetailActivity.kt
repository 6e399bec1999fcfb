/*
 * Shows an employer a read-only profile of a job seeker, loaded by user id through
 * BossCheckGeekDetailViewModel. The user id and job type id come from intent extras that the
 * companion intent() helper writes. initActivity starts the request and observes commonResult: on
 * success it fills the profile views and shows the chat button only when the view model holds a
 * phone number, and on failure it shows the HTTP error state. The chat button reads the same last
 * result again, so it works only after a successful load has stored a GeekDetailResp.
 */
package com.pribevia.android.module.employer.recuit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.coorchice.library.SuperTextView
import com.droid.base.view.XListView
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.buildPointString
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.setColorStatus
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.module.chat.BossChatActivity
import com.pribevia.android.module.employee.user.activity.GeekPreviewEduAdapter
import com.pribevia.android.module.employee.user.activity.GeekPreviewProjectAdapter
import com.pribevia.android.module.employee.user.activity.GeekPreviewWorkAdapter
import com.pribevia.android.module.employee.user.activity.GeekResumeJobWantAdapter
import com.pribevia.android.module.entity.resp.GeekDetailResp

class BossCheckGeekDetailActivity : MaskActivity() {

    val mViewModel: BossCheckGeekDetailViewModel by lazy {
        ViewModelProvider(this).get(BossCheckGeekDetailViewModel::class.java)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        setColorStatus()
        // A missing extra falls back to 0, which is then sent to the server as the user id.
        mViewModel.userId = intent.getLongExtra("com.pribevia.android.DATA_ID", 0)
        mViewModel.jobTypeId = intent.getLongExtra("com.pribevia.android.JOB_TYPE_ID", 0)

        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.geek_detail)
        showLoading()
        // The request starts before the observer is attached. LiveData still hands the latest
        // posted value to an observer when it becomes active, so the result is not lost.
        mViewModel.getUserInfo()
        mViewModel.commonResult.observe(this, {
            if (it.isSuccess) {
                showContent()
                if (it.data is GeekDetailResp) {
                    showUserInfo(it.data)
                }
                // The view model sets number before it posts the result, so this check sees the
                // phone value from the same response.
                findViewById<SuperTextView>(R.id.btNext).visible(!mViewModel.number.isNullOrEmpty())
            } else {
                showHttpError()
            }
        })
        findViewById<SuperTextView>(R.id.btNext).clickWithTrigger {
            // The response data is re-read from the LiveData at click time; nothing happens if the
            // last result held no GeekDetailResp.
            val data = mViewModel.commonResult.value?.data
            if (data is GeekDetailResp) {
                // 跳转到聊天页面
                BossChatActivity.start(ActivityUtils.getTopActivity(), data.accid, jobTypeId = mViewModel.jobTypeId)
            }
        }
    }

    private fun showUserInfo(user: GeekDetailResp) {
        findViewById<TextView>(R.id.tvBasicInfo).text = user.userName
        findViewById<ImageView>(R.id.ivAvatar).urlRound(user.avatar, 4f)
        // The gender icon is hidden for 0 or negative values. Among positive values, 1 picks the
        // male icon and every other value picks the female icon.
        findViewById<ImageView>(R.id.ivGender).visible(user.gender > 0)
        findViewById<ImageView>(R.id.ivGender).setImageResource(if (user.gender == 1) R.mipmap.ic_sex_man else R.mipmap.ic_sex_woman)
        findViewById<TextView>(R.id.tvBasicInfoDesc).text = mutableListOf(user.expYear, user.eduDes, user.age).buildPointString(" | ")
        // The contact text is built from the hidden phone and the email, each added only when it
        // is not blank. With both present the result is "电话：…\n邮箱：…". With only the email it is
        // "邮箱：…" without a leading newline, and with neither it stays empty.
        var content = ""
        user.getHiddenPhone().also {
            if (!it.isNullOrBlank()) {
                content = "电话：${it}"
            }
        }
        user.email.also {
            if (!it.isNullOrBlank()) {
                content = if (!content.isBlank()) {
                    "$content\n邮箱：${user.email}"
                } else {
                    "${content}邮箱：${user.email}"
                }
            }
        }
        findViewById<TextView>(R.id.tvExtraInfo).text = content
        findViewById<TextView>(R.id.tvSelfIntroduction).text = user.des
        // Each list section (job wants, work, education, projects) is hidden as a whole when its
        // list is null or empty. Otherwise it is made visible and gets a fresh adapter.
        if (user.wantList.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llJobWant).gone()
        } else {
            findViewById<LinearLayout>(R.id.llJobWant).visible()
            findViewById<XListView>(R.id.lvJobWant).adapter = GeekResumeJobWantAdapter(this, user.wantList ?: mutableListOf(), false)
        }
        // The status text is always assigned, but the view is hidden when the description is
        // blank, so the bare "求职状态：" prefix never shows.
        findViewById<TextView>(R.id.tvJobStatus).text = "求职状态：${user.jobStatusDes}"
        findViewById<TextView>(R.id.tvJobStatus).visible(!user.jobStatusDes.isNullOrBlank())
        if (user.geekExps.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llWorkExperience).gone()
        } else {
            findViewById<LinearLayout>(R.id.llWorkExperience).visible()
            findViewById<XListView>(R.id.lvWorkExperience).adapter = GeekPreviewWorkAdapter(user.geekExps ?: mutableListOf())
        }
        if (user.geekEdus.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llEduExperience).gone()
        } else {
            findViewById<LinearLayout>(R.id.llEduExperience).visible()
            findViewById<XListView>(R.id.lvEduExperience).adapter = GeekPreviewEduAdapter(user.geekEdus ?: mutableListOf())
        }
        if (user.geekProjects.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llProjectExperience).gone()
        } else {
            findViewById<LinearLayout>(R.id.llProjectExperience).visible()
            findViewById<XListView>(R.id.lvProjectExperience).adapter = GeekPreviewProjectAdapter(this, user.geekProjects ?: mutableListOf())
        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_boss_check_geek_detail
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title_with_color
    }

    override fun requestData() {
    }

    override fun requestDone() {
    }

    companion object{
        /**
         * Writes the same extra keys that initActivity reads. When jobTypeId is left at 0, the
         * chat screen receives 0.
         */
        fun intent(activity: Activity,userId: Long, jobTypeId: Long = 0) {
            val intent = Intent()
            intent.putExtra("com.pribevia.android.DATA_ID", userId)
            intent.putExtra("com.pribevia.android.JOB_TYPE_ID", jobTypeId)
            intent.setClass(activity, BossCheckGeekDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
