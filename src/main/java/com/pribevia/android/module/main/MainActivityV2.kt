package com.pribevia.android.module.main

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.R
import com.pribevia.android.common.ROLE
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.module.employee.chat.GeekMsgFragment
import com.pribevia.android.module.employee.main.fragment.GeekHomeTabFragment
import com.pribevia.android.module.employee.user.fragment.GeekMyFragment
import com.pribevia.android.module.employer.main.fragment.BossHomeFragment
import com.pribevia.android.module.employer.user.fragment.BossMyFragment
import com.pribevia.android.module.main.adapter.ViewPager2Adapter
import com.pribevia.android.module.user.bean.UserManager

/**
 * The main screen of the signed-in role: home, messages and me, switched with the tab bar or a
 * TabEvent. A boss gets the boss home and me pages, everyone else the job seeker's. The messages
 * tab shows the unread count posted as "MSG_UNREAD_COUNT".
 */
class MainActivityV2 : MaskActivity() {

    private lateinit var viewPager: ViewPager2
    private lateinit var tabs: List<TextView>

    override fun getLayout() = R.layout.activity_main_v2

    override fun getToolbarLayout() = 0

    override fun initActivity(savedInstanceState: Bundle?) {
        val isBoss = UserManager.getIdentity() == ROLE.BOSS.get()
        val fragments = listOf<Fragment>(
            if (isBoss) BossHomeFragment() else GeekHomeTabFragment(),
            GeekMsgFragment(),
            if (isBoss) BossMyFragment() else GeekMyFragment()
        )
        viewPager = findViewById(R.id.mainViewPager)
        // Pages change with the tabs only, so a swipe inside a page never switches the tab.
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = ViewPager2Adapter(this, fragments)

        tabs = listOf(findViewById(R.id.tabHome), findViewById(R.id.tabMsg), findViewById(R.id.tabMe))
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener { selectTab(index) }
        }
        selectTab(0)

        LiveEventBus.get(TabEvent::class.java).observe(this, {
            selectTab(it.index)
        })
        LiveEventBus.get<Int>("MSG_UNREAD_COUNT").observe(this, {
            showUnreadCount(it ?: 0)
        })
    }

    /**
     * Indexes outside the tabs are ignored.
     */
    private fun selectTab(index: Int) {
        if (index !in tabs.indices) return
        viewPager.setCurrentItem(index, false)
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.colorPrimary else R.color.color_9E9E9E))
        }
    }

    /**
     * The badge is hidden at 0 and reads "99+" above 99.
     */
    private fun showUnreadCount(count: Int) {
        val badge = findViewById<TextView>(R.id.tvUnreadCount)
        badge.text = if (count > 99) "99+" else count.toString()
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun requestData() {
    }

    override fun requestDone() {
    }
}
