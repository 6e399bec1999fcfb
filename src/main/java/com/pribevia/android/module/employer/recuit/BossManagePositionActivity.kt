/*
 * Shows the employer's positions on four pages split by status, with a tab bar and a button to
 * publish a new position. initFragments builds one BossManagePositionFragment per BossPositionType
 * and binds the pager to the DslTabLayout. The publish button opens BossEditPositionActivity.
 */
package com.pribevia.android.module.employer.recuit

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.coorchice.library.SuperTextView
import com.droid.base.activity.BaseActivity
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.module.employer.recuit.fragment.BossManagePositionFragment
import com.pribevia.android.module.employer.recuit.fragment.BossPositionType
import com.pribevia.android.module.main.adapter.ViewPagerAdapter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class BossManagePositionActivity : BaseActivity() {
    lateinit var indicator: LinePagerIndicator

    override fun initActivity(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this,R.color.color_02B28C))
        findViewById<TextView>(R.id.tv_title).setText(R.string.position_manage)
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        initFragments()
        findViewById<SuperTextView>(R.id.tvPublishNewPosition).clickWithTrigger {
            ActivityUtils.startActivity(BossEditPositionActivity::class.java)
        }
    }

    private fun initFragments() {
        // Pages run OPEN, EXAMINE, REJECT, CLOSE. The delegate pairs pages with tabs by index, so
        // this order must match the tab order in the layout.
        val fragments = mutableListOf<Fragment>(
            BossManagePositionFragment.newInstance(BossPositionType.OPEN),
            BossManagePositionFragment.newInstance(BossPositionType.EXAMINE),
            BossManagePositionFragment.newInstance(BossPositionType.REJECT),
            BossManagePositionFragment.newInstance(BossPositionType.CLOSE),
        )
        val adapter = ViewPagerAdapter(supportFragmentManager, fragments)
        val viewPage = findViewById<ViewPager>(R.id.viewPager)
        viewPage.adapter = adapter
        // With four pages, a limit of 3 keeps every fragment alive whichever page is shown, so
        // switching tabs does not recreate them.
        viewPage.offscreenPageLimit = 3
        // Links the pager and the tab layout both ways: swiping selects the matching tab, and
        // tapping a tab changes the page.
        ViewPager1Delegate.install(viewPage, findViewById<DslTabLayout>(R.id.tabLayout))
    }


    override fun getLayout(): Int = R.layout.activity_boss_manage_position

    override fun getToolbarLayout(): Int = R.layout.layout_back_title_with_color

    override fun requestData() {
    }

    override fun requestDone() {
    }
}
