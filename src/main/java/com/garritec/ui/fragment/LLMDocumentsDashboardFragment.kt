package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.garritec.R
import com.garritec.adapters.ViewPagerFragmentsAdapter
import com.garritec.databinding.FragmentViewpagerTabsBinding
import com.garritec.extensions.gone
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CourseFeatureUtilsKotlin

/**
 * This class represents a fragment for displaying the documents dashboard specifically designed for the LLM course.
 *
 */
class LLMDocumentsDashboardFragment : BaseFragment() {
    private lateinit var binding: FragmentViewpagerTabsBinding

    /**
     * Get the base fragment data relevant to the implementation.
     *
     * @return The base fragment data related to the implementation.
     */
    override fun getBaseFragmentData(): BaseFragmentData {
        return BaseFragmentData(
            TAG,
            resources.getString(R.string.nav_item_documents),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null view means onViewCreated is skipped, so the uninitialised binding is never
        // touched.
        qBankApplication ?: return null
        binding = FragmentViewpagerTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? SubscriptionActivity)?.setUpMessageCenterIcon(null, null)
        setUpViews()
    }

    /**
     * Set up the document views based on the user's subscription
     */
    private fun setUpViews() {
        val tabList = getTabsList()
        // With no tabs, nothing is set up and the inflated tab layout and pager stay empty.
        if (tabList.isEmpty()) return
        // Phones get a plain list of rows that each open a documents screen. Tablets get pager
        // tabs.
        if (!isTablet){
            setUpMobileLayout(tabList)
            return
        }
        val fragments = tabList.map {
            getTabFragment(bundleOf("SYLLABUS_TYPE_ID" to it.syllabusTypeId, "MEDIA_FILE_TYPE_ID" to it.fileStorageTypeId))
        }
        binding.viewPager.apply {
            // Swiping is disabled, so pages change only through the tabs.
            isUserInputEnabled = false
            // The pager and tabs are indexed by position in tabList. For example, tab 2 shows the
            // fragment for tabList[2].
            offscreenPageLimit = 1
            adapter = ViewPagerFragmentsAdapter(fragments, childFragmentManager, lifecycle)
        }
        binding.tabLayout.apply {
            TabLayoutMediator(this, binding.viewPager, true, false) { tabTitle, position ->
                tabTitle.setText(tabList[position].titleResId)
            }.attach()
            // The callback is registered before the restored tab is selected, so that selection
            // also writes its index back into the arguments.
            registerTabSelectionCallback({ tab ->
                updateCurrentTabIndex(tab.position)
            })
            // Restores the tab stored in the arguments. getInt gives 0 when none is stored, so the
            // first tab is used.
            getTabAt(getCurrentTabIndex())?.select()
        }
    }

    /**
     * Generates a list of [LLMMediaFilesType] based on available documents
     * @return A list of [LLMMediaFilesType] representing the available tabs
     */
    private fun getTabsList(): List<LLMMediaFilesType> {
        // Tab order is fixed: FRO, HANDOUT, WORKSHOP, then OTHER. Handouts also require lectures
        // to be shown. Workshops require handouts to be enabled.
        val tabs = mutableListOf<LLMMediaFilesType>()
        val isHandOutEnabled = CourseFeatureUtilsKotlin.isHandOut(qBankApplication?.subscription)
        if (CourseFeatureUtilsKotlin.isShowLectures(qBankApplication?.subscription)) {
            if (CourseFeatureUtilsKotlin.isOutlines(qBankApplication?.subscription)) {
                tabs.add(LLMMediaFilesType.FRO)
            }
            if (isHandOutEnabled) tabs.add(LLMMediaFilesType.HANDOUT)
        }
        if (isHandOutEnabled && CourseFeatureUtilsKotlin.isWorkShopsEnabled(qBankApplication?.subscription)) {
            tabs.add(LLMMediaFilesType.WORKSHOP)
        }
        // OTHER is added only next to at least one other tab. If no feature is enabled, the list
        // stays empty.
        if (tabs.isNotEmpty()) {
            tabs.add(LLMMediaFilesType.OTHER)
        }
        return tabs
    }

    /**
     * Get the current tab index.
     *
     * @return The current tab index.
     */
    private fun getCurrentTabIndex(): Int = arguments?.getInt("CURRENT_TAB_INDEX") ?: 0

    /**
     * Update the current tab index.
     *
     * @param index The new tab index to be set.
     */
    private fun updateCurrentTabIndex(index: Int) = arguments?.putInt("CURRENT_TAB_INDEX", index)

    private fun getTabFragment(bundle: Bundle): Fragment = LLMDocumentsListFragment().apply {
        arguments = bundle
    }

    /**
     * Set up views for a mobile layout based on the provided [tabsList].
     * This function creates and populates a layout suitable for mobile devices.
     *
     * @param tabsList The list of [LLMMediaFilesType] representing available tabs
     */
    private fun setUpMobileLayout(tabsList: List<LLMMediaFilesType>) {
        binding.rootLayout.run {

            binding.tabLayout.gone()
            binding.viewPager.gone()

            tabsList.forEach { type ->
                val viewItem = View.inflate(context, R.layout.item_course_material, null)
                // Called without a null check, so the row layout must contain courseIcon.
                viewItem.findViewById<View>(R.id.courseIcon).gone()
                viewItem.findViewById<TextView>(R.id.titleTv)?.text = resources.getString(type.titleResId)
                viewItem.setOnClickListener {
                    handleNavigation(type)
                }
                addView(viewItem)
            }
        }
    }

    private fun handleNavigation(mediaFilesType: LLMMediaFilesType){
        loadFragment(
            fragment = LLMDocumentsListFragment().apply {
                arguments = bundleOf(
                    "PRIMARY_TITLE" to this@LLMDocumentsDashboardFragment.resources.getString(mediaFilesType.titleResId),
                    "SYLLABUS_TYPE_ID" to mediaFilesType.syllabusTypeId,
                    "MEDIA_FILE_TYPE_ID" to mediaFilesType.fileStorageTypeId,
                )
            }
        )
    }

    companion object {
        const val TAG = "LLMDocumentsDashboardFragment"
    }
}
