/*
 * Shows a read-only resume preview built entirely from a GeekDetailResp passed in the launching
 * intent. The companion's intent() puts that object in the extras, and initActivity reads it back,
 * stores it in the view model and fills the header, the contact lines, the job status and the
 * self-introduction. Each of the four list sections (job wants, work, education and projects) is
 * hidden when its list is null or empty. Otherwise it is shown, with an adapter over that list.
 * Nothing is fetched from the network.
 */
package com.pribevia.android.module.employee.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.droid.base.view.XListView
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.buildPointString
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.setColorStatus
import com.pribevia.android.common.kotlin.ktx.toGenderString
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.module.entity.resp.GeekDetailResp

class GeekPreviewResumeActivity : MaskActivity() {

    val mViewModel: GeekPreviewResumeViewModel by lazy {
        ViewModelProvider(this).get(GeekPreviewResumeViewModel::class.java)
    }

    companion object {
        /**
         * The extra key here must match the one read in initActivity; the object travels as a
         * Serializable extra.
         */
        fun intent(activity: Activity, geek: GeekDetailResp) {
            val intent = Intent()
            intent.putExtra("com.pribevia.android.DATA_OBJECT", geek)
            intent.setClass(activity, GeekPreviewResumeActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getToolbarLayout(): Int = R.layout.layout_back_title_with_color

    override fun getLayout(): Int = R.layout.activity_geek_preview_resume

    override fun initActivity(savedInstanceState: Bundle?) {
        setColorStatus()
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.preview_resume)

        // The screen has to be opened through intent(); if the extra is absent, this cast throws
        // before anything is drawn.
        mViewModel.geek = intent.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as GeekDetailResp
        val geek = mViewModel.geek

        findViewById<TextView>(R.id.tvBasicInfo).text = geek.userName
        findViewById<ImageView>(R.id.ivAvatar).urlRound(geek.avatar, 4f)
        // A gender of 1 picks the male icon and any other value picks the female one, but the
        // icon's visibility follows gender > 0, so 0 shows no icon.
        findViewById<ImageView>(R.id.ivGender).setImageResource(if (geek.gender == 1) R.mipmap.ic_sex_man else R.mipmap.ic_sex_woman)
        findViewById<ImageView>(R.id.ivGender).visible(geek.gender > 0)

        // Years of experience, education, age and the gender text are joined into one line with "
        // | " between the parts.
        findViewById<TextView>(R.id.tvBasicInfoDesc).text = mutableListOf(
            geek.expYear,
            geek.eduDes,
            geek.age,
            geek.gender.toGenderString()
        ).buildPointString(" | ")

        // Contact details, one per line
        var extraInfo = ""
        // A newline is added only when an earlier contact line exists, so with no phone but with
        // WeChat and email set, the text is two lines and starts with the WeChat line.
        if (geek.tel.isNullOrBlank().not()) extraInfo += "电话："  + geek.tel
        if (geek.weixin.isNullOrBlank().not()) {
            if (extraInfo.isBlank()) extraInfo += "微信："  + geek.weixin
            else extraInfo += "\n微信："  + geek.weixin
        }
        if (geek.email.isNullOrBlank().not()) {
            if (extraInfo.isBlank()) extraInfo += "邮箱："  + geek.email
            else extraInfo += "\n邮箱："  + geek.email
        }

        // The text is built even when jobStatusDes is null, but the next line ties the view's
        // visibility to jobStatusDes being non-blank.
        findViewById<TextView>(R.id.tvJobStatus).text = "求职状态：${geek.jobStatusDes.toString()}"
        findViewById<TextView>(R.id.tvJobStatus).visible(geek.jobStatusDes.isNullOrBlank().not())

        findViewById<TextView>(R.id.tvExtraInfo).text = extraInfo

        findViewById<TextView>(R.id.tvSelfIntroduction).text = geek.des


        // The elvis fallbacks in these branches only give each adapter a non-null list type,
        // because the branch has already checked that the list is non-empty.
        if (geek.wantList.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llJobWant).gone()
        } else {
            findViewById<LinearLayout>(R.id.llJobWant).visible()
            findViewById<XListView>(R.id.lvJobWant).adapter = GeekResumeJobWantAdapter(this, geek.wantList ?: ArrayList(), false)
        }

        if (geek.geekExps.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llWorkExperience).gone()
        } else {
            findViewById<LinearLayout>(R.id.llWorkExperience).visible()
            findViewById<XListView>(R.id.lvWorkExperience).adapter = GeekPreviewWorkAdapter(geek.geekExps ?: ArrayList())
        }

        if (geek.geekEdus.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llEduExperience).gone()
        } else {
            findViewById<LinearLayout>(R.id.llEduExperience).visible()
            findViewById<XListView>(R.id.lvEduExperience).adapter = GeekPreviewEduAdapter(geek.geekEdus ?: ArrayList())
        }

        if (geek.geekProjects.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llProjectExperience).gone()
        } else {
            findViewById<LinearLayout>(R.id.llProjectExperience).visible()
            findViewById<XListView>(R.id.lvProjectExperience).adapter = GeekPreviewProjectAdapter(this, geek.geekProjects ?: ArrayList())
        }

    }

    /**
     * There is nothing to request here, since all content arrives with the intent.
     */
    override fun requestData() {

    }

    override fun requestDone() {
    }
}
