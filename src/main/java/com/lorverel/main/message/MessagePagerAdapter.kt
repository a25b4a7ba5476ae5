/*
 * Pages a fixed list of fragments and takes each page's title from the same index in a parallel
 * list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed and the
 * others stay started.
 */
package com.lorverel.main.message

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 消息中心的待办、已办两页
 */
class MessagePagerAdapter(
    fm: FragmentManager,
    private val titles: MutableList<String>,
    private val fragments: MutableList<Fragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]

    /**
     * The count comes from fragments alone, so a titles list shorter than fragments throws here
     * for the extra positions.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
