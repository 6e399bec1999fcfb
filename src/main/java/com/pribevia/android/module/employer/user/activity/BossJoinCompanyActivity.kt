/*
 * Shows a chosen company's logo, short name and full name, and lets the user confirm joining it.
 * The company arrives as a Serializable extra under a fixed key that intent() sets, and
 * initActivity reads it back with a cast. The activity must therefore be started through intent()
 * or with a Company under that same key. Confirming posts the company on JOIN_COMPANY_EVENT and
 * then closes every activity above BossCompleteInfoActivity.
 */
package com.pribevia.android.module.employer.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.coorchice.library.SuperTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.enableBg
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.module.entity.Company

/**
 * The bus channel name shared by the poster below and any subscriber; both sides must use exactly
 * this string.
 */
const val JOIN_COMPANY_EVENT = "join_company_event"

class BossJoinCompanyActivity : MaskActivity() {
    companion object {
        fun intent(activity: Activity, company: Company) {
            activity.startActivity(Intent().apply {
                putExtra("com.pribevia.android.DATA_OBJECT", company)
                setClass(activity, BossJoinCompanyActivity::class.java)
            })
        }
    }

    override fun getLayout(): Int = R.layout.activity_boss_join_company
    override fun initActivity(savedInstanceState: Bundle?) {
        // The cast throws if the extra is missing or holds another type.
        val company = intent.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as Company
        findViewById<ImageView>(R.id.ivLogo).urlRound(company.logo, 8f)
        findViewById<TextView>(R.id.tvShortName).text = company.shortName
        findViewById<TextView>(R.id.tvFullName).text = company.companyName
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<SuperTextView>(R.id.btNext).enableBg(true)
        findViewById<SuperTextView>(R.id.btNext).text = getText(R.string.confirm_join)

        findViewById<SuperTextView>(R.id.btNext).clickWithTrigger {
            // Posting happens before the finish, so a subscriber on the remaining screen already
            // has the company when it is shown again.
            LiveEventBus.get<Company>(JOIN_COMPANY_EVENT).post(company)
            // With false, BossCompleteInfoActivity itself stays open and only the activities above
            // it are finished.
            ActivityUtils.finishToActivity(BossCompleteInfoActivity::class.java, false)
        }
    }

    override fun getToolbarLayout(): Int = R.layout.layout_back_title

    /**
     * Left empty because every value shown comes from the intent extra, so nothing is fetched.
     */
    override fun requestData() {
    }

    override fun requestDone() {
    }
}
