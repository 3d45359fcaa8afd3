/*
 * A drawer toggle that keeps the toolbar and options menu in step with the drawer. Opening closes
 * the keyboard and rebuilds the menu, closing rebuilds it again, and sliding fades the toolbar.
 */
package com.garritec.ui.fragment

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.garritec.extensions.closeKeyBoard
import com.garritec.ui.activity.SubscriptionActivity

class FragmentDrawerKotlinDrawerToggle(layout: DrawerLayout, private val toolbar: Toolbar?, private val fragment: FragmentDrawerKotlin, activity: SubscriptionActivity, openDrawerRes: Int, closeDrawerRes: Int) : ActionBarDrawerToggle(activity, layout, toolbar, openDrawerRes, closeDrawerRes) {

    override fun onDrawerOpened(drawerView: View) {
        // The keyboard is closed before the superclass handles the open.
        fragment.requireActivity().closeKeyBoard()
        super.onDrawerOpened(drawerView)
        fragment.subscriptionActivity.invalidateOptionsMenu()
    }

    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
        fragment.subscriptionActivity.invalidateOptionsMenu()
    }

    /**
     * This method is called when a drawer's position changes.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        super.onDrawerSlide(drawerView, slideOffset)
        // Alpha falls linearly from 1 when closed to 0.5 when fully open, so an offset of 0.4
        // gives 0.8.
        toolbar?.setAlpha(1 - slideOffset / 2)
    }
}
