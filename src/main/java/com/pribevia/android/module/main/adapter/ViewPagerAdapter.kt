package com.pribevia.android.module.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * ViewPager pages over the fragments passed in. Pages are removed, not kept, when the pager gets a
 * new adapter, so a rebuilt list shows its own fragments.
 */
class ViewPagerAdapter(fragmentManager: FragmentManager, private var list: List<Fragment>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        return list[position]
    }
}
