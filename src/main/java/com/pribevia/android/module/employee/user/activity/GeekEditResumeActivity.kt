/*
 * Shows the job seeker's online resume as a refreshable screen of sections, each opening its own
 * editor. A shared view model fetches the profile; every result it publishes is observed here and
 * rendered by showGeekUserInfo into the basic info, self introduction, wanted jobs, work,
 * education and project sections. The fetch runs on each resume, on pull-to-refresh and after a
 * job-want submit, so edits made in other screens show up on return. Job wants picked in a screen
 * that returns request code 100 are sent to the server as comma-joined ids and names.
 */
package com.pribevia.android.module.employee.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.droid.base.view.XListView
import com.pribevia.android.R
import com.pribevia.android.base.CommonResult
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.buildPointString
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.setColorStatus
import com.pribevia.android.common.kotlin.ktx.toGenderString
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.common.kotlin.ktx.visibleAndText
import com.pribevia.android.module.edit.EditTextActivity
import com.pribevia.android.module.edit.EditType
import com.pribevia.android.module.employee.position.GeekChangeStatusActivity
import com.pribevia.android.module.entity.resp.GeekDetailResp
import com.pribevia.android.module.http.AllAPI
import com.pribevia.android.module.http.CommonResponse
import com.pribevia.android.module.http.Http
import com.pribevia.android.views.WorkBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GeekEditResumeActivity : MaskActivity(), OnRefreshListener {
    /**
     * Created lazily on first access and scoped to this activity, so the observer, the click
     * handlers and the refresh calls all share one instance, its commonResult and its cached mDes.
     */
    val mViewModel by lazy { ViewModelProvider(this).get(GeekUserInfoViewModel::class.java) }

    override fun getLayout() = R.layout.activity_geek_edit_resume

    override fun requestData() {
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title_with_color
    }

    /**
     * The loading state stays on screen until the first result arrives. Every emitted result then
     * shows the content and ends any running pull-to-refresh, even when its data is not a
     * GeekDetailResp. Only a GeekDetailResp is rendered.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        setColorStatus()
        initView()
        showLoading()
        mViewModel.commonResult.observe(this, object : Observer<CommonResult> {
            override fun onChanged(result: CommonResult) {
                showContent()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                val data = result.data
                if (data is GeekDetailResp) {
                    showGeekUserInfo(data)
                }
            }
        })
    }

    override fun requestDone() {}

    /**
     * Re-fetches the profile every time the activity comes to the front, including when the user
     * returns from an editor opened by the click handlers below.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getGeekUserInfo()
    }

    private fun initView() {
        val backButton: ImageView = findViewById(R.id.iv_back)
        backButton.asBackButton()

        findViewById<TextView>(R.id.tv_next).setText(R.string.preview)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this);


        findViewById<TextView>(R.id.tv_title).setText(R.string.my_online_resume)

        //预览简历
        findViewById<TextView>(R.id.tv_next).clickWithTrigger {
            // Uses the last result the view model published. If no GeekDetailResp has arrived yet,
            // the tap does nothing.
            mViewModel.commonResult.value?.data?.let { data ->
                if (data is GeekDetailResp) {
                    GeekPreviewResumeActivity.intent(this, data)
                }
            }
        }

        findViewById<View>(R.id.vBasicInfo).clickWithTrigger {
            //基本信息
            ActivityUtils.startActivity(GeekEditInfoActivity::class.java)
        }

        //自我介绍
        findViewById<View>(R.id.vSelfIntroduction).clickWithTrigger {
            // Opens the text editor with the current description, falling back to an empty string
            // when mDes is null.
            EditTextActivity.intent(this, mViewModel.mDes ?: "", EditType.SELF_INTRODUCTION, 500)
        }

        //期望工作
        val vJobIntent = findViewById<View>(R.id.vJobIntent)
        // Inside run the receiver is the included section view, so findViewById searches only that
        // section's layout and clickWithTrigger attaches to the whole section. The activity must
        // be named as this@GeekEditResumeActivity because plain this is the view.
        vJobIntent.run {
            findViewById<TextView>(R.id.tvItemName).setText(R.string.job_want)
            clickWithTrigger {
                GeekEditJobIntentActivity.intent(this@GeekEditResumeActivity)
            }
        }

        //工作经历
        val vWorkExperience = findViewById<View>(R.id.vWorkExperience)
        vWorkExperience.run {
            findViewById<TextView>(R.id.tvItemName).setText(R.string.work_experience)
            clickWithTrigger {
                GeekEditWorkExperienceActivity.intent(this@GeekEditResumeActivity, null)
            }
        }
        //教育经历
        val vEducationExperience = findViewById<View>(R.id.vEducationExperience)
        vEducationExperience.run {
            findViewById<TextView>(R.id.tvItemName).setText(R.string.edu_experience)
            clickWithTrigger {
                GeekEditEducationActivity.intent(this@GeekEditResumeActivity, null)
            }
        }
        //项目经验
        val vProjectExperience = findViewById<View>(R.id.vProjectExperience)
        vProjectExperience.run {
            findViewById<TextView>(R.id.tvItemName).setText(R.string.project_experience)
            clickWithTrigger {
                GeekEditProjectActivity.intent(this@GeekEditResumeActivity, null)
            }
        }
        //资质证书
        val vQualificationCertificate = findViewById<View>(R.id.vQualificationCertificate)
        vQualificationCertificate.run {
            findViewById<TextView>(R.id.tvItemName).setText(R.string.certificate)
            clickWithTrigger {
                GeekSelectCertificateActivity.intent(this@GeekEditResumeActivity)
            }
        }

        findViewById<TextView>(R.id.tvJobStatus).clickWithTrigger {
            ActivityUtils.startActivity(GeekChangeStatusActivity::class.java)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 100 with non-null data triggers a submit. The
        // list is read from the "com.pribevia.android.DATA_OBJECT" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data == null) {
                return
            }
            // The extra is cast directly to an ArrayList of WorkBean.
            val list = data.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as java.util.ArrayList<WorkBean>
            // An empty selection still goes to setJobWant. It produces empty id and name strings,
            // so the server receives an empty job-want list.
            setJobWant(if (list.isEmpty()) arrayListOf() else list)
        }
    }

    /**
     * Adds the joined ids and names to the login parameter map and posts them. Both callbacks
     * dismiss the dialog. Only onResponse re-fetches the profile, and it does so whatever the HTTP
     * status or response body.
     */
    private fun setJobWant(list: List<WorkBean>) {
        showLoadingDialog("提交中...")
        val map = Http.getLoginParams()
        val api = Http.getInstance().create(AllAPI::class.java)
        map["jobTypeIds"] = getIds(list)
        map["jobTypeDes"] = getNames(list)
        requestNoloading(api.geekEditWantJob(map), object : Callback<CommonResponse<Any>> {
            override fun onFailure(call: Call<CommonResponse<Any>>?, t: Throwable?) {
                dismissLoadingDialog()
            }

            override fun onResponse(call: Call<CommonResponse<Any>>?, response: Response<CommonResponse<Any>>?) {
                dismissLoadingDialog()
                mViewModel.getGeekUserInfo()
            }
        })
    }

    /**
     * Joins the ids with commas and no trailing separator. For example, ids 3, 7 and 9 give
     * "3,7,9", and an empty list gives "".
     */
    private fun getIds(list: List<WorkBean>): String {
        var ids = ""
        for (i in list.indices) {
            ids += if (i < list.size - 1) {
                "${list[i].id},"
            } else {
                "${list[i].id}"
            }
        }
        return ids
    }

    /**
     * Same joining as getIds, applied to names: ["Cook", "Driver"] gives "Cook,Driver". Names are
     * inserted as-is.
     */
    private fun getNames(list: List<WorkBean>): String {
        var names = ""
        for (i in list.indices) {
            names += if (i < list.size - 1) {
                "${list[i].name},"
            } else {
                "${list[i].name}"
            }
        }
        return names
    }

    /**
     * Each setter reads only its own part of the response and updates its own section.
     * Certificates are not rendered here.
     */
    private fun showGeekUserInfo(info: GeekDetailResp) {
        setBasicInfo(info)
        setSelfIntroduction(info)
        setJobWants(info)
        setWorkExperience(info)
        setEduExperience(info)
        setProjectExperience(info)
    }

    private fun setBasicInfo(user: GeekDetailResp) {
        // The avatar is only loaded when a URL is present. A missing URL leaves whatever image the
        // view already shows.
        if (!user.avatar.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.ivAvatar).urlRound(user.avatar, 4f)
        }

        if (!user.userName.isNullOrEmpty()) {
            //设置用户真实姓名
            findViewById<TextView>(R.id.tvBasicInfo).text = user.userName
        } else {
            //设置基本信息标题
            findViewById<TextView>(R.id.tvBasicInfo).setText(R.string.basic_info)
        }

        //tvExtraInfo  tel weichat email
        var extraInfo = ""
        // Builds up to three lines from phone, WeChat and email, skipping values that are null or
        // only whitespace. A newline goes in only when earlier text exists. With phone and email
        // set but no WeChat, the result is the phone line, then "\n", then the email line.
        if (!(user.tel ?: "").isBlank()) {
            extraInfo = "电话：${user.tel}"
        }
        if (!(user.weixin ?: "").isBlank()) {
            if (extraInfo.isBlank()) {
                extraInfo += "微信：${user.weixin}"
            } else {
                extraInfo += "\n微信：${user.weixin}"
            }
        }
        if (!(user.email ?: "").isBlank()) {
            if (extraInfo.isBlank()) {
                extraInfo += "邮箱：${user.email}"
            } else {
                extraInfo += "\n邮箱：${user.email}"
            }
        }

        // Shows a prompt when the status description is null or blank, and the labelled status
        // otherwise.
        findViewById<TextView>(R.id.tvJobStatus).text =
            if (user.jobStatusDes.isNullOrBlank()) "填写目前求职状态" else "求职状态：${user.jobStatusDes}"

        //设置性别、年龄等
        val ivGender = findViewById<ImageView>(R.id.ivGender)
        // The icon is visible only for gender values above 0. Value 1 picks the male icon and any
        // other value picks the female one.
        ivGender.visible(user.gender > 0)
        ivGender.setImageResource(if (user.gender == 1) R.mipmap.ic_sex_man else R.mipmap.ic_sex_woman)
        findViewById<TextView>(R.id.tvExtraInfo).visibleAndText(extraInfo)
        // The summary line is filled only when both expYear and age are non-empty. eduDes and the
        // gender string are added regardless of their own values. In every other case the line is
        // cleared.
        if (!user.expYear.isNullOrEmpty() && !user.age.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvBasicInfoDesc).text =
                listOf(user.expYear, user.eduDes, user.age, user.gender.toGenderString()).buildPointString()
        } else {
            findViewById<TextView>(R.id.tvBasicInfoDesc).text = ""
        }
    }

    private fun setSelfIntroduction(info: GeekDetailResp) {
        val tvSelfIntroduction = findViewById<View>(R.id.vSelfIntroduction)
            .findViewById<TextView>(R.id.tvSelfIntroduction)
        tvSelfIntroduction.text = info.des
    }

    private fun setJobWants(info: GeekDetailResp) {
        val list = info.wantList
        val tvJobWants = findViewById<TextView>(R.id.tvJobWants)
        val lvJobWant = findViewById<XListView>(R.id.lvJobWant)
        // A null or empty wantList shows the hint and hides the list. Otherwise a new adapter is
        // built on every refresh.
        if (list.isNullOrEmpty()) {
            tvJobWants.visible()
            lvJobWant.gone()
        } else {
            tvJobWants.gone()
            lvJobWant.visible()
            lvJobWant.adapter = GeekResumeJobWantAdapter(this, list)
        }
    }

    private fun setWorkExperience(info: GeekDetailResp) {
        val list = info.geekExps
        val vWorkExperience = findViewById<View>(R.id.vWorkExperience)
        // The section layout is shared with the education and project sections, so the hint text
        // has to be set here for each section.
        if (list.isNullOrEmpty()) {
            //显示空的
            vWorkExperience.findViewById<TextView>(R.id.tvEmptyHint)
                .setText(R.string.geek_input_work_experience_hine)
            vWorkExperience.findViewById<View>(R.id.tvEmptyHint).visible()
            vWorkExperience.findViewById<View>(R.id.llItemContent).gone()
        } else {
            //显示内容
            vWorkExperience.findViewById<View>(R.id.tvEmptyHint).gone()
            vWorkExperience.findViewById<View>(R.id.llItemContent).visible()
            // llItemContent is the same view that was toggled just above, looked up again as an
            // XListView to receive a fresh adapter.
            vWorkExperience.findViewById<XListView>(R.id.llItemContent).adapter =
                GeekExperienceAdapter(this, list)
        }
    }

    private fun setEduExperience(info: GeekDetailResp) {
        val list = info.geekEdus
        val vEducationExperience = findViewById<View>(R.id.vEducationExperience)
        // Same empty/content switch as the work section, using the education hint and adapter.
        if (list.isNullOrEmpty()) {
            //显示空的
            vEducationExperience.findViewById<TextView>(R.id.tvEmptyHint)
                .setText(R.string.geek_input_edu_experience_hint)
            vEducationExperience.findViewById<View>(R.id.tvEmptyHint).visible()
            vEducationExperience.findViewById<View>(R.id.llItemContent).gone()
        } else {
            //显示内容
            vEducationExperience.findViewById<View>(R.id.tvEmptyHint).gone()
            vEducationExperience.findViewById<View>(R.id.llItemContent).visible()
            vEducationExperience.findViewById<XListView>(R.id.llItemContent).adapter =
                GeekEduAdapter(this, list)
        }
    }

    private fun setProjectExperience(info: GeekDetailResp) {
        val list = info.geekProjects
        val vProjectExperience = findViewById<View>(R.id.vProjectExperience)
        // Same empty/content switch as the work section, using the project hint and adapter.
        if (list.isNullOrEmpty()) {
            //显示空的
            vProjectExperience.findViewById<TextView>(R.id.tvEmptyHint)
                .setText(R.string.geek_input_project_experience_hint)
            vProjectExperience.findViewById<View>(R.id.tvEmptyHint).visible()
            vProjectExperience.findViewById<View>(R.id.llItemContent).gone()
        } else {
            //显示内容
            vProjectExperience.findViewById<View>(R.id.tvEmptyHint).gone()
            vProjectExperience.findViewById<View>(R.id.llItemContent).visible()
            vProjectExperience.findViewById<XListView>(R.id.llItemContent).adapter =
                GeekProjectAdapter(this, list)
        }
    }


    /**
     * Only starts the fetch. The spinner is stopped by the commonResult observer when the result
     * arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mViewModel.getGeekUserInfo()
    }

}
