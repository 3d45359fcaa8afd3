package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.garritec.R
import com.garritec.adapters.ViewPagerFragmentsAdapter
import com.garritec.databinding.FragmentViewpagerTabsBinding
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin

/**
 * Shows the exams as tabs. Presently, there are 2 sub tabs :
 *  1) Practice Exams
 *  2) Essay Exams
 *
 * For each sub tab, a fragment is created. Each fragment has syllabus type as fragment argument.
 *
 * Only enabled tabs will be visible on UI.
 */
class LLMPracticeExamsFragment : BaseFragment() {

    companion object {
        const val TAG = "LLMPracticeExamsFragment"
    }

    private lateinit var binding: FragmentViewpagerTabsBinding

    override fun getBaseFragmentData(): BaseFragmentData {
        return BaseFragmentData(tag = TAG, mainTitle = resources.getString(R.string.nav_item_exams))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null gives no view, so onViewCreated and setUpViews never run.
        qBankApplication ?: return null

        binding = FragmentViewpagerTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? SubscriptionActivity)?.setUpMessageCenterIcon(null, null)

        setUpViews()
    }

    private fun setUpViews() {
        val tabsList = getTabsList()
        // With no exam feature enabled, no adapter or tabs are set up and the pager stays empty.
        if (tabsList.isEmpty())
            return

        // Create the fragments in each tab
        val viewPagerFragmentsList = ArrayList<Fragment>()

        tabsList.forEach { syllabusType ->
            // Pass syllabus type ID as arguments for the fragments in the tabs
            val args = bundleOf("SYLLABUS_TYPE_ID" to syllabusType.syllabusTypeId)
            viewPagerFragmentsList.add(getTabFragment(args))
        }

        val currentSyllabusTypeId =
            getCurrentSyllabusTypeId(tabsList.first().syllabusTypeId)

        // indexOfFirst gives -1 when the stored ID matches no enabled tab; getTabAt(-1) then
        // returns null, so the select call below is skipped.
        val currentTabPosition =
            tabsList.indexOfFirst { it.syllabusTypeId == currentSyllabusTypeId }

        // Set an Adapter to supply pages to the ViewPager
        binding.viewPager.also { viewPager ->
            // Disabling the swipe gesture on ViewPager2
            viewPager.isUserInputEnabled = false

            // Pages are child fragments tied to this fragment's lifecycle.
            viewPager.adapter = ViewPagerFragmentsAdapter(viewPagerFragmentsList,
                childFragmentManager, lifecycle)

            // Smooth scrolling not required when setting the current page
            viewPager.setCurrentItem(currentTabPosition, false)
        }

        binding.tabLayout.also {
            // Link the ViewPager2 with the TabLayout
            TabLayoutMediator(it, binding.viewPager, true, false) { tab, position ->
                tab.setText(tabsList[position].titleResId)
            }.attach()

            // Remember the selected syllabus type whenever a TabLayout tab is selected
            it.registerTabSelectionCallback({ tab ->
                updateCurrentSyllabusTypeId(tabsList[tab.position].syllabusTypeId)
            })

            // Calling tab.select() indirectly invokes syncing the ViewPager2 position
            val currenTabPositionItem =
                it.getTabAt(currentTabPosition)
            // Selecting fires the registered callback, which stores this same syllabus type ID
            // again.
            currenTabPositionItem?.select()
        }
    }

    private fun getTabsList(): List<QbankEnumsKotlin.SyllabusType> {
        // The order of adds fixes the tab order. Pages, tab titles and the selection callback all
        // index into this list by position.
        val list = mutableListOf<QbankEnumsKotlin.SyllabusType>()
        if (CourseFeatureUtilsKotlin.isPracticeExamsEnabled(qBankApplication?.subscription)) {
            list.add(QbankEnumsKotlin.SyllabusType.PRACTICE_EXAM)
        }
        if (CourseFeatureUtilsKotlin.isEssayExamsEnabled(qBankApplication?.subscription)) {
            list.add(QbankEnumsKotlin.SyllabusType.ESSAY_EXAM)
        }
        return list
    }

    private fun getCurrentSyllabusTypeId(defaultValue: Int): Int {
        // Falls back to the first enabled tab when there are no arguments or no stored ID.
        return arguments?.getInt("SYLLABUS_TYPE_ID", defaultValue) ?: defaultValue
    }

    private fun updateCurrentSyllabusTypeId(syllabusTypeId: Int) {
        // Writing into the fragment arguments keeps the selected tab when the view is recreated,
        // since arguments are saved with the fragment. With no arguments bundle, nothing is
        // remembered.
        arguments?.putInt("SYLLABUS_TYPE_ID", syllabusTypeId)
    }

    private fun getTabFragment(arguments: Bundle): Fragment {
        val fragment = LLMCourseMaterialTestsFragment()
        fragment.arguments = arguments
        return fragment
    }
}
