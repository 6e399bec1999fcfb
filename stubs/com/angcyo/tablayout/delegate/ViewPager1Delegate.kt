package com.angcyo.tablayout.delegate

import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout

/**
 * Stand-in for DslTabLayout's ViewPager delegate (library not served here): keeps a tab layout and
 * a ViewPager in step — a tapped tab turns the pager to its page, a turned page selects its tab.
 */
class ViewPager1Delegate(val viewPager: ViewPager, val dslTabLayout: DslTabLayout?) :
    ViewPager.SimpleOnPageChangeListener() {

    init {
        dslTabLayout?.viewPagerDelegate?.let { it.viewPager.removeOnPageChangeListener(it) }
        viewPager.addOnPageChangeListener(this)
        dslTabLayout?.viewPagerDelegate = this
        dslTabLayout?.setCurrentItem(viewPager.currentItem, notify = false)
    }

    override fun onPageSelected(position: Int) {
        dslTabLayout?.setCurrentItem(position, notify = true, fromUser = false)
    }

    companion object {
        /** Installing again on the same tab layout replaces its earlier delegate. */
        fun install(viewPager: ViewPager, dslTabLayout: DslTabLayout?) = ViewPager1Delegate(viewPager, dslTabLayout)
    }
}
