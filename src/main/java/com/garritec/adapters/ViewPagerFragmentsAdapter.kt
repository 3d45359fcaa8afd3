/*
 * Serves a fixed, caller-supplied list of fragments to ViewPager2, one page per entry;
 * createFragment returns the instance stored at that position instead of building a new one.
 */
package com.garritec.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentsAdapter(val fragments: List<Fragment>, fragmentManager: FragmentManager,
                                lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
