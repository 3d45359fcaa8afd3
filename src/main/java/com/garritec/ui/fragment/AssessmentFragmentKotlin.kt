/*
 * Shows an assessment screen that either hides its tab bar and loads the previous-test screen
 * directly, or builds tabs whose selection swaps a child screen into the second container body.
 * The form id and assessment name are read from the arguments once the view exists, and every
 * child loaded through loadFragment receives them in a fresh bundle. The selected tab position
 * survives recreation through the saved instance state. On destroy, child screens left in the
 * activity's fragment manager are removed under their known tags, except the one the activity
 * reports as current.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.databinding.AssessmentFragmentBinding
import com.garritec.extensions.buildTabs
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin

class AssessmentFragmentKotlin : Fragment() {


    /**
     * Tab position remembered by the selection callback, written out in onSaveInstanceState and
     * read back before the tabs are built, so a recreated screen hands the same position to
     * buildTabs; it stays 0 when nothing was saved.
     */
    private var currentSelectedTab: Int = 0
    private var formId: Int = 0
    /**
     * The default stays in effect only until arguments exist; the value is also the action bar
     * title and is forwarded to every child.
     */
    private var assessmentName: String = "Assessment"
    private lateinit var binding: AssessmentFragmentBinding


    fun getAssessmentName(): String {
        return assessmentName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null here means the framework never calls onViewCreated, so binding is not
        // touched while it is still uninitialized.
        if (activity == null || activity?.qBankApplicationContext() == null) return null
        binding = AssessmentFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.hideAllToolbarOptions()

        // Fetch arguments
        arguments?.let {
            formId = it.getInt("FORM_ID", 0)
            assessmentName =
                it.getString("ASSESSMENT_NAME", "Assessment")
        }

        // Set title
        (activity as? SubscriptionActivity)?.supportActionBar?.title = assessmentName

        // Setup tabs
        val tabs = resources.getStringArray(R.array.assessment_tabs)
        // Emptiness is checked on the default assessment_tabs array even though the titles built
        // below may come from the CPA or DSAT arrays.
        if (tabs.isEmpty() || (activity != null && activity?.getQBankId() == QbankEnumsKotlin.QbankId.MPRE.qbankId)) {
            binding.tabLayout.gone()
            // The previous-test screen is loaded only while the activity reports this screen's TAG
            // as its current fragment.
            if ((activity as? SubscriptionActivity)?.currentFragment == TAG) {
                val previousTestTag = QbankConstantsKotlin.getPreviousTestTag(context)
                val previousTestFragment = activity?.getValidFragmentManager()
                    ?.findFragmentByTag(previousTestTag)
                // A new previous-test screen is created on a first start or when none is found,
                // and an existing one is reused only when restoring from saved state; passing true
                // adds IS_FINAL_ASSESSMENT_BLOCK to its arguments.
                loadFragment(
                    if (previousTestFragment == null || savedInstanceState == null) PreviousTestFragmentKotlin() else previousTestFragment,
                    previousTestTag,
                    true
                )
            }
        } else {
            // Restore previous selected tab if available
            savedInstanceState?.let { bundle ->
                currentSelectedTab = bundle.getInt("CURRENT_SELECTED_TAB", 0)
            }

            // Maps the tab's tag to a child screen and its fragment tag: Score, Overall and
            // Reports reuse a fragment already found under that tag, while Modules or the blocks
            // title, Testlets and Score Report always get new instances; the Score tab loads under
            // "Score Report" while the Score Report tab loads under "MockExamReportFragment".
            binding.tabLayout.registerTabSelectionCallback({ tab ->
                // Remember the selected tab position
                currentSelectedTab = tab.position

                var currentFragment: Fragment? = null
                val currentFragmentTag: String

                // For an unknown or null tag the else branch sets an empty tag and currentFragment
                // stays null, so nothing is loaded.
                when (tab.tag?.toString()) {
                    "Score" -> {
                        currentFragmentTag = "Score Report"
                        currentFragment =
                            activity?.getValidFragmentManager()?.findFragmentByTag(
                                currentFragmentTag
                            )
                                ?: SimPerformanceFragmentKotlin()
                    }

                    "Modules", binding.tabLayout.resources.getString(R.string.assessment_blocks_tab) -> {
                        currentFragmentTag =
                            QbankConstantsKotlin.getPreviousTestTag(binding.tabLayout.context)
                        currentFragment = PreviousTestFragmentKotlin()
                    }

                    "Overall" -> {
                        currentFragmentTag = "Overall"
                        val fragment =
                            activity?.getValidFragmentManager()
                                ?.findFragmentByTag(currentFragmentTag)
                        currentFragment = fragment ?: OverallPerformanceFragmentKotlin()
                    }

                    "Reports" -> {
                        currentFragmentTag = "Reports"
                        val fragment =
                            activity?.getValidFragmentManager()
                                ?.findFragmentByTag(currentFragmentTag)
                        currentFragment = fragment ?: ReportsFragmentKotlin()
                    }

                    "Testlets" -> {
                        currentFragmentTag = "MockExamTestletsFragment"
                        currentFragment = MockExamTestletsFragment()
                    }

                    "Score Report" -> {
                        currentFragmentTag = "MockExamReportFragment"
                        currentFragment = MockExamReportFragment()
                    }

                    else -> currentFragmentTag = ""
                }
                currentFragment?.let { loadFragment(it, currentFragmentTag, false) }
            })

            // New CPA is checked before DSAT, and orZero passes 0 when there is no activity or id,
            // which falls through to the default titles unless 0 matches one of those checks.
            val tabTitlesResId =
                if (CommonUtils.isNewCPA(activity?.getQBankId().orZero())) {
                    R.array.cpa_assessment_tabs
                } else if (CommonUtils.isDSATQBank(activity?.getQBankId().orZero())) {
                    R.array.dsat_assessment_tabs
                } else {
                    R.array.assessment_tabs
                }
            binding.tabLayout.buildTabs(
                binding.tabLayout.resources.getStringArray(tabTitlesResId),
                currentSelectedTab
            )
        }
    }

    /**
     * Arguments are rebuilt on every call, so whatever arguments a reused child had are replaced
     * by this bundle.
     */
    private fun loadFragment(
        currentFragment: Fragment,
        currentFragmentTag: String,
        isFinalBlock: Boolean
    ) {
        val bundle = Bundle()
        bundle.putInt("FORM_ID", formId)
        bundle.putString("ASSESSMENT_NAME", assessmentName)
        bundle.putBoolean("IS_FROM_ASSESSMENT_SCREEN", true)
        if (isFinalBlock) {
            bundle.putBoolean("IS_FINAL_ASSESSMENT_BLOCK", true)
        }

        // Without a default, getInt yields 0 for a missing key; the containsKey check below
        // forwards the key only when the caller actually supplied it.
        val subscriptionTaskId =
            arguments?.getInt("SUBSCRIPTION_TASK_UNIQUE_ID")
                ?: 0

        if (arguments?.containsKey("SUBSCRIPTION_TASK_UNIQUE_ID") == true) {
            bundle.putInt(
                "SUBSCRIPTION_TASK_UNIQUE_ID", subscriptionTaskId
            )
        }
        currentFragment.arguments = bundle

        // Replacing under the tag is what lets the tab callback and onDestroy find the child again
        // with findFragmentByTag.
        activity?.getValidFragmentManager()?.beginTransaction()
            ?.replace(R.id.second_container_body, currentFragment, currentFragmentTag)
            ?.commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("CURRENT_SELECTED_TAB", currentSelectedTab)
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard whenever the screen stops being visible.
        activity?.closeKeyBoard()
    }

    override fun onDestroy() {
        super.onDestroy()
        val fragmentManager = activity?.getValidFragmentManager() ?: return

        val currentActiveFragment =
            fragmentManager.findFragmentByTag((activity as? SubscriptionActivity)?.currentFragment)
        val assessmentFragment =
            fragmentManager.findFragmentByTag(TAG)

        // Cleanup runs only when another fragment is current; for example, if the activity's
        // current tag resolves to the "Reports" child, that child is kept and the other tagged
        // children are removed.
        if (currentActiveFragment != assessmentFragment) {
            val fragmentTags = listOf(
                QbankConstantsKotlin.getPreviousTestTag(context),
                "Score Report",
                "Reports",
                "Overall",
                "MockExamTestletsFragment",
                "MockExamReportFragment"
            )

            fragmentTags.mapNotNull { fragmentManager.findFragmentByTag(it) }
                .filter { currentActiveFragment != it }
                .forEach { fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        }
    }

    companion object {
        /**
         * Compared with the activity's currentFragment and used to find this screen in the
         * fragment manager.
         */
        const val TAG = "Assessment"
    }
}
