/*
 * Hosts the mobile medical library screen as a two-tab container. onViewCreated hides the host
 * activity's toolbar options, restores the last selected tab index and builds the tabs. Selecting
 * a tab maps its tag to the articles dashboard or the bookmarks fragment, reuses a child already
 * carrying that tag or creates one, and swaps it into the body container. The selected index goes
 * into the saved state so a recreated view reopens the same tab, and onDestroy removes the
 * dashboard and bookmark fragments by tag from the fragment manager this fragment belongs to.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.databinding.MedicalLibraryBaseFragmentBinding
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.buildTabs
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.ui.activity.MedicalLibraryPopupActivity
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity

class MedicalLibraryBaseFragmentForMobile : Fragment() {

    /**
     * Position of the selected tab: 0 until restored or changed, updated by the selection callback
     * and saved in onSaveInstanceState.
     */
    private var currentSelectedTab: Int = 0
    private lateinit var binding: MedicalLibraryBaseFragmentBinding
    private var tabLayout: TabLayout? = null

    companion object {
        const val TAG = "MedicalLibraryBaseFragmentForMobile"
        private const val CURRENT_SELECTED_TAB = "CurrentSelectedTab"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MedicalLibraryBaseFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A popup host hides its own toolbar icons; any other activity goes through the
        // hideAllToolbarOptions extension.
        if (requireActivity() is MedicalLibraryPopupActivity) {
            (requireActivity() as? MedicalLibraryPopupActivity)?.hideAllToolbarIcons()
        } else {
            requireActivity().hideAllToolbarOptions()
        }
        (activity as? ParentActivity)?.currentFragment = TAG

        // Must run before setTabLayout because buildTabs receives this index; getInt returns 0 for
        // a missing key, so the first tab is the fallback.
        savedInstanceState?.let { currentSelectedTab = it.getInt(CURRENT_SELECTED_TAB) }
        setTabLayout()
    }

    private fun setTabLayout() {
        tabLayout = binding.medicalLibraryTab
        // Existing tabs are cleared so a rebuilt view does not gain a second set.
        tabLayout?.removeAllTabs()
        // The tab's tag text is compared with the articles and bookmarks strings; a tag matching
        // neither leaves selectedFragment null, and no transaction runs.
        tabLayout?.registerTabSelectionCallback({ tab: TabLayout.Tab ->
            currentSelectedTab = tab.position
            var selectedFragment: Fragment? = null
            val fragmentName: String?
            val tabValue = tab.tag.toString()
            when {
                tabValue == getString(R.string.articles) -> {
                    fragmentName = "MedicalLibraryDashboardFragment"
                    selectedFragment = buildFragmentObject(fragmentName)
                }

                tabValue == getString(R.string.bookmarks) -> {
                    fragmentName = "MedicalLibraryBookmarkFragment"
                    selectedFragment = buildFragmentObject(fragmentName)
                }

                else -> fragmentName = null
            }
            if (selectedFragment != null) {
                // The fragment name also becomes the transaction tag, which is what
                // buildFragmentObject looks up later to reuse that instance;
                // commitAllowingStateLoss lets the swap go through even after state has been
                // saved.
                childFragmentManager.beginTransaction()
                    .replace(R.id.medicalLibraryContainerBody, selectedFragment, fragmentName)
                    .commitAllowingStateLoss()
            }
        })
        // Titles come from the medical_library_tabs array, and currentSelectedTab marks the one
        // that starts selected.
        tabLayout?.buildTabs(
            resources.getStringArray(R.array.medical_library_tabs),
            currentSelectedTab
        )
    }

    /**
     * Returns the child already registered under this tag, else a new instance for the two known
     * names; any other name yields null.
     */
    private fun buildFragmentObject(currentFragmentName: String): Fragment? {
        var fragment: Fragment? =
            childFragmentManager.findFragmentByTag(currentFragmentName)

        if (fragment == null) {
            if (currentFragmentName == "MedicalLibraryDashboardFragment")
                fragment = MedicalLibraryDashboardFragment()
            else if (currentFragmentName == "MedicalLibraryBookmarkFragment")
                fragment = MedicalLibraryBookmarkFragment()
        }
        return fragment
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_SELECTED_TAB, currentSelectedTab)
    }

    override fun onDestroy() {
        super.onDestroy()
        // With no fragment manager (detached), nothing is removed.
        fragmentManager?.let { fragmentManager ->
            val baseFragment: Fragment? =
                fragmentManager.findFragmentByTag(TAG)
            val subscriptionActivity: SubscriptionActivity? = (activity as? SubscriptionActivity)
            val currentFragmentName = subscriptionActivity?.currentFragment
            val currentFragment: Fragment? = fragmentManager.findFragmentByTag(currentFragmentName)

            // The dashboard is removed only when the SubscriptionActivity's current fragment tag
            // resolves to something other than this base fragment.
            if (currentFragment != baseFragment) {
                val tutorFragment: Fragment? =
                    fragmentManager.findFragmentByTag("MedicalLibraryDashboardFragment")
                if (tutorFragment != null) {
                    fragmentManager.beginTransaction().remove(tutorFragment).commitAllowingStateLoss()
                }
            }
            // The bookmarks fragment is removed whenever found, regardless of which fragment is
            // current.
            val jumpAhead: Fragment? =
                fragmentManager.findFragmentByTag("MedicalLibraryBookmarkFragment")
            if (jumpAhead != null) {
                fragmentManager.beginTransaction().remove(jumpAhead).commitAllowingStateLoss()
            }
        }
    }
}
