/*
 * Navigates bottom tabs by hiding the current primary fragment and showing the fragment tagged
 * with the destination id, rather than replacing the container's content. The target fragment is
 * created and added on its first visit. Because fragments are found by tag, this navigator keeps
 * one fragment per destination, and each fragment keeps its view and state across tab switches.
 */
package com.lorverel.main.navigator

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * 底部导航的 Fragment 管理：切换时隐藏当前的、显示（或首次添加）目标的，保留各页的状态
 */
@Navigator.Name("mainFragment")
class MainFragmentNavigator(
    private val context: Context,
    private val manager: FragmentManager,
    private val containerId: Int
) : FragmentNavigator(context, manager, containerId) {

    override fun navigate(
        destination: Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {
        // Committing after the state is saved would throw, so the navigation is dropped and null
        // tells the caller that nothing changed.
        if (manager.isStateSaved) return null
        val tag = destination.id.toString()
        val transaction = manager.beginTransaction()
        manager.primaryNavigationFragment?.let { transaction.hide(it) }
        var fragment = manager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = manager.fragmentFactory.instantiate(context.classLoader, destination.className)
            // Arguments are set only when the fragment is created; returning to an existing tab
            // with new args leaves its old arguments in place.
            fragment.arguments = args
            transaction.add(containerId, fragment, tag)
        } else {
            transaction.show(fragment)
        }
        transaction.setPrimaryNavigationFragment(fragment)
        transaction.setReorderingAllowed(true)
        // commitNow applies the transaction at once, so a following findFragmentByTag or
        // primaryNavigationFragment already sees the new fragment.
        transaction.commitNow()
        return destination
    }
}
