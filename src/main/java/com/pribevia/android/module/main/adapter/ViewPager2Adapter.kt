/*
 * Supplies a fixed, caller-built list of fragments to a ViewPager2, one page per fragment.
 */
package com.pribevia.android.module.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPager2Adapter(private var fragmentActivity: FragmentActivity, private var list: List<Fragment>) :
    FragmentStateAdapter(fragmentActivity) {


    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the list's own instance, so position must be within 0 until list.size.
        return list[position]
    }

}
