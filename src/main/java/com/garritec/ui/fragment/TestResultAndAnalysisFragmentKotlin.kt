/*
 * Shows a test's results and analysis, either as two tabs backed by child fragments or, when
 * opened from the Themis dashboard, as a single results screen with the tab strip hidden. Launch
 * options arrive in the fragment arguments and are copied into an activity-scoped view model in
 * onViewCreated; the toolbar and tab setup that follow read those flags from there. Choosing a tab
 * swaps a child fragment into reviewTestContainerBody, reusing any child already held under the
 * same tag. The activity calls goBack after onResume has registered this fragment; goBack picks a
 * destination from the view model flags and replaces container_body.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.databinding.TestResultAndAnalysisFragmentBinding
import com.garritec.extensions.buildTabs
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.gone
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.orZero
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.TestResultAndAnalysisViewModelKotlin

/**
 * Acts as the click listener for the toolbar analysis button and as the activity's back handler
 * through GoBackInterface.
 */
class TestResultAndAnalysisFragmentKotlin : Fragment(), View.OnClickListener, GoBackInterface {

    private lateinit var binding: TestResultAndAnalysisFragmentBinding
    /**
     * Set from launch flags in getDataFromBundle. It decides whether the toolbar shows the custom
     * header with the drawer locked, and which branch goBack takes.
     */
    private var showBackButton: Boolean = false

    companion object {
        /**
         * These indices are passed to getTabAt and stored as currentSelectedTab, so they assume
         * the results tab is first and the analysis tab second in the list that buildTabs builds.
         */
        const val TEST_RESULT_TAB_POSITION = 0
        /**
         * Registered with ParentActivity as the current fragment name in onViewCreated.
         */
        const val TAG = "TestResultAndAnalysisFragment"
        const val TEST_ANALYSIS_TAB_POSITION = 1
    }

    /**
     * Scoped to the activity, so the selected tab, test ids and flags outlive this fragment being
     * replaced. That is why every exit path that swaps container_body to a previous screen calls
     * clearViewmodel first.
     */
    private val viewModel: TestResultAndAnalysisViewModelKotlin by lazy {
        ViewModelProviders.of(requireActivity()).get(TestResultAndAnalysisViewModelKotlin::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is lateinit, so every method that touches binding must run after this point.
        binding = TestResultAndAnalysisFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first, because setUpToolbar and the branch below read showBackButton and view
        // model flags that are only filled here.
        getDataFromBundle(savedInstanceState)
        requireActivity().hideAllToolbarOptions()
        (activity as? ParentActivity)?.setCurrentFragment(TAG)
        setUpToolbar()
        // The Themis dashboard path shows only the results child, with no tabs. Because tabLayout
        // then stays null, onClick and the tab-based part of goBack do nothing.
        if (viewModel.isFromThemisDashboardScreen) {
            setTestResultScreen()
        } else {
            setTabLayout()
        }
    }

    /**
     * With a back button, shows the message header inside the activity toolbar, sets its title
     * from the view model and routes its back button to goBack. Otherwise only the action bar
     * title is set.
     */
    private fun setUpToolbar() {
        if (showBackButton) {
            // The drawer lock is posted to the root view's queue, so it runs on the main thread
            // after this setup returns rather than immediately.
            binding.root.post {
                (activity as? SubscriptionActivity)?.setDrawerLocked()
            }
            activity?.let {
                it.findViewById<View>(R.id.toolbar)?.let { toolbar ->
                    toolbar.findViewById<View>(R.id.message_details_header)?.visible()

                    val titleView = toolbar.findViewById<TextView>(R.id.message_title)
                    titleView?.let {
                        it.text = viewModel.getToolbarTitle(toolbar.context)
                    }
                    val backButton = toolbar.findViewById<View>(R.id.message_back_button)
                    backButton?.setOnClickListener { goBack() }
                }
            }
        } else {
            (activity as? SubscriptionActivity)?.supportActionBar?.title = viewModel.getToolbarTitle(context)
        }
    }

    /**
     * Each key is copied only when present, so a missing key leaves whatever the shared view model
     * already held.
     */
    private fun getDataFromBundle(savedInstanceState: Bundle?) {
        arguments?.let {
            // IS_TEST_ANALYSIS is applied only on first creation. After recreation, the tab
            // remembered in the view model is kept instead of being forced back to analysis.
            if (savedInstanceState == null && it.containsKey("IS_TEST_ANALYSIS") && it.getBoolean(
                    "IS_TEST_ANALYSIS"
                )
            ) {
                viewModel.currentSelectedTab = TEST_ANALYSIS_TAB_POSITION
            }
            if (it.containsKey("TEST_NAME")) {
                viewModel.testName = it.getString("TEST_NAME")
            }
            if (it.containsKey("TEST_ID")) {
                viewModel.testId = it.getInt("TEST_ID")
            }
            if (it.containsKey("IS_CPA_EXAM_SIM")) {
                viewModel.isCPAExamSim = it.getBoolean("IS_CPA_EXAM_SIM")
            }
            if (it.containsKey("EXAM_SIM_TEST_IDS")) {
                viewModel.examSimTestIds = it.getIntArray("EXAM_SIM_TEST_IDS")
            }
            if (it.containsKey("IS_FROM_ASSESSMENT_SCREEN")) {
                viewModel.isFromAssessmentScreen = it.getBoolean("IS_FROM_ASSESSMENT_SCREEN")
            }
            if (it.containsKey("IS_FROM_THEMIS_DASHBOARD_SCREEN")) {
                viewModel.isFromThemisDashboardScreen = it.getBoolean("IS_FROM_THEMIS_DASHBOARD_SCREEN")
            }
            if (it.containsKey("ASSESSMENT_NAME")) {
                viewModel.assessmentName = it.getString("ASSESSMENT_NAME")
            }
            if (it.containsKey("FORM_ID")) {
                viewModel.formId = it.getInt("FORM_ID")
            }
            if (it.containsKey("IS_FROM_STUDY_PLANNER")) {
                viewModel.isFromStudyPlanner = it.getBoolean("IS_FROM_STUDY_PLANNER")
            }
            if (it.containsKey("IS_FROM_DASHBOARD")) {
                viewModel.isFromDashboard = it.getBoolean("IS_FROM_DASHBOARD")
            }

            // The toolbar back button is shown when any of these launch sources applies
            showBackButton = it.getBoolean("isTestLaunchedFromLectures", false)
                    || it.getBoolean("enableBackNavigation", false)
                    || it.getBoolean("IS_FROM_STUDY_PLANNER")
                    || it.getBoolean("IS_FROM_DASHBOARD")
        }
    }

    /**
     * Hides the tab strip and places a single results child. The child receives this fragment's
     * arguments after the Themis flag has been written into them.
     */
    private fun setTestResultScreen() {
        binding.reviewTestTab.gone()
        val testResultFragment = TestResultFragmentKotlin()
        if (viewModel.isFromThemisDashboardScreen) {
            arguments?.putBoolean("IS_FROM_THEMIS_DASHBOARD_SCREEN", true)
        }
        // If arguments is null, the child also gets null arguments and the Themis flag is not
        // passed on.
        testResultFragment.arguments = arguments
        // commitAllowingStateLoss lets the transaction run even after state has been saved; in
        // that case the change can be lost on recreation.
        getValidFragmentManager(this)?.beginTransaction()
            ?.replace(R.id.reviewTestContainerBody, testResultFragment, "TestResultFragment")
            ?.commitAllowingStateLoss()
    }

    /**
     * Null until setTabLayout runs, and it stays null on the Themis single-screen path.
     */
    private var tabLayout: TabLayout? = null

    private fun setTabLayout() {
        tabLayout = binding.reviewTestTab
        // Existing tabs are cleared first so that running onViewCreated again does not add
        // duplicates. The callback is registered before buildTabs, so any selection made while
        // building reaches it.
        tabLayout?.removeAllTabs()
        tabLayout?.registerTabSelectionCallback(
            onTabSelected = { tab ->
                viewModel.currentSelectedTab = tab.position
                var fragment: Fragment? = null
                var tag: String? = null
                when (tab.tag?.toString()) {
                    // The tab tag is compared with localized strings. For example, a tab tagged
                    // with the test_results string maps to tag "TestResultFragment", and that tag
                    // is used both for lookup and for the replace below.
                    resources.getString(R.string.test_results) -> {
                        tag = "TestResultFragment"
                        fragment = buildFragmentObject(tag)
                    }

                    resources.getString(R.string.test_analysis) -> {
                        tag = "TestAnalysisFragment"
                        fragment = buildFragmentObject(tag)
                    }
                }
                fragment?.let {
                    // In exam-sim mode the testlet tab saved by onClick or goBack is written into
                    // the shared arguments, and test ids are added only for the analysis child.
                    // The child then reads this state when it is created.
                    if (viewModel.isCPAExamSim) {
                        arguments?.let {args ->
                            args.putInt("EXAM_SIM_TESTLET_SELECTED_TAB", viewModel.examSimTestletsSelectedTab)
                            if (fragment is TestAnalysisFragmentKotlin)
                                viewModel.examSimTestIds?.let{
                                    args.putIntArray("EXAM_SIM_TEST_IDS", it)
                                }
                        }
                    }
                    it.arguments = arguments
                    // The replace uses the same tag that buildFragmentObject searches for, so the
                    // next selection of this tab reuses the instance.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.reviewTestContainerBody, it, tag)
                        .commitAllowingStateLoss()
                }
            }
        )
        // The default position comes from the view model, so the analysis tab opens when
        // IS_TEST_ANALYSIS was set or when it was the last tab chosen.
        tabLayout?.buildTabs(
            labels = resources.getStringArray(R.array.review_test_tabs),
            defaultTabPosition = viewModel.currentSelectedTab
        )

        // For exam sims the tab strip is hidden. Moving to analysis is then driven by the toolbar
        // analysis button through onClick, and moving back by goBack.
        if (viewModel.isCPAExamSim) {
            binding.reviewTestTab.gone()
            initializeAnalysisButton()
        }
    }

    /**
     * Returns the child already held under the given tag, or builds a new one. The regexes contain
     * no special characters, so each matches only its exact name. Any other name, including null,
     * which becomes an empty string, yields null, and the tab callback then does nothing.
     */
    private fun buildFragmentObject(currentFragmentName: String?): Fragment? {
        var fragment = childFragmentManager.findFragmentByTag(currentFragmentName)
        if (fragment == null) {
            when {
                Regex("TestResultFragment").matches(currentFragmentName.orEmpty()) -> {
                    fragment = TestResultFragmentKotlin()
                }

                Regex("TestAnalysisFragment").matches(currentFragmentName.orEmpty()) -> {
                    fragment = TestAnalysisFragmentKotlin()
                }
            }
        }
        return fragment
    }

    /**
     * Clears the activity's back handler only if it still points here, so a handler installed by a
     * newer fragment is left in place.
     */
    override fun onDestroy() {
        super.onDestroy()
        if ((activity as? ParentActivity)?.goBackInterface == this) {
            (activity as? ParentActivity)?.goBackInterface = null
        }
        activity?.closeKeyBoard()
    }

    /**
     * Runs only when more than one tab exists. It saves the results child's selected testlet tab
     * (0 if the child is missing or of another type) and fills the test ids only if they are not
     * already known, then selects analysis. The tab callback passes these values to the analysis
     * child.
     */
    override fun onClick(v: View) {
        if (tabLayout != null && tabLayout!!.tabCount > 1) {
            childFragmentManager.findFragmentByTag("TestResultFragment")?.let {
                (it as? TestResultFragmentKotlin).also { fragment ->
                    viewModel.examSimTestletsSelectedTab = fragment?.examSimTestletsSelectedTabPosition.orZero()
                    if (viewModel.examSimTestIds == null)
                        viewModel.examSimTestIds = fragment?.examSimTestId
                }
            }
            tabLayout?.getTabAt(TEST_ANALYSIS_TAB_POSITION)?.select()
        }
    }

    /**
     * Makes this fragment the listener for the toolbar's analysisBtn, which reaches onClick.
     */
    private fun initializeAnalysisButton() {
        activity?.let {
            it.findViewById<View>(R.id.toolbar)?.let { toolbar ->
                val analysisButton = toolbar.findViewById<View>(R.id.analysisBtn)
                analysisButton?.setOnClickListener(this)
            }
        }
    }

    /**
     * Checks run in a fixed order: exam sim, assessment, back-button launches, the Themis
     * dashboard, and finally the previous-tests screen.
     */
    override fun goBack() {

        if (viewModel.isCPAExamSim) {
            // While on the analysis tab of an exam sim, back returns to the results tab and keeps
            // the analysis child's testlet tab. If no analysis child is found under its tag, the
            // method returns without navigating.
            if(viewModel.currentSelectedTab == TEST_ANALYSIS_TAB_POSITION && tabLayout?.tabCount.orZero() > 0){
                childFragmentManager.findFragmentByTag("TestAnalysisFragment")?.let {
                    (it as? TestAnalysisFragmentKotlin).also { fragment ->
                        viewModel.examSimTestletsSelectedTab =
                            fragment?.examSimTestletsSelectedTabPosition.orZero()
                    }
                    tabLayout?.getTabAt(TEST_RESULT_TAB_POSITION)?.select()
                }
                return
            }
            gotoPreviousTestScreen()
        } else if (viewModel.isFromAssessmentScreen) {
            goToAssessmentFragment()
        } else if (activity != null && showBackButton) {
            // If the activity's fragment back stack has entries, the activity handles back.
            // Otherwise the destination comes from the launch flags or the syllabus type.
            if (getValidFragmentManager(activity)?.backStackEntryCount.orZero() > 0) {
                (activity as? ParentActivity)?.backOrClose()
            } else if (viewModel.isFromDashboard) {
                goToEnhancedDashBoardScreen()
            } else if (viewModel.isFromStudyPlanner) {
                goToStudyPlannerScreen()
            } else {
                // A missing SYLLABUS_TYPE_ID reads as 0, which falls through to
                // goToDashBoardScreen.
                val syllabusTypeId = arguments?.getInt("SYLLABUS_TYPE_ID").orZero()
                if (syllabusTypeId > 0) {
                    val bundle = bundleOf("SYLLABUS_TYPE_ID" to syllabusTypeId)
                    val (fragment, tag) = when {
                        // MPRE practice sessions and practice exams go to the course material
                        // tests list. Other exam syllabus types go to practice exams, and any
                        // remaining positive type goes to the course materials dashboard.
                        activity != null && QbankEnumsKotlin.QbankId.MPRE.qbankId == activity?.getQBankId() &&
                                (syllabusTypeId == QbankEnumsKotlin.SyllabusType.PRACTICE_SESSION.syllabusTypeId ||
                                        syllabusTypeId == QbankEnumsKotlin.SyllabusType.PRACTICE_EXAM.syllabusTypeId) -> {
                            Pair(LLMCourseMaterialTestsFragment(), "courseMaterialTestsNotAsFirstScreen")
                        }

                        CommonUtils.isSyllabusTypeExams(syllabusTypeId) -> {
                            Pair(LLMPracticeExamsFragment(), "LLMPracticeExamsFragment")
                        }

                        else -> {
                            Pair(
                                LLMCourseMaterialsDashboardFragment(),
                                "LLMCourseMaterialsDashboardFragment"
                            )
                        }
                    }
                    fragment.arguments = bundle
                    navigateToFragment(fragment, tag)
                } else {
                    goToDashBoardScreen()
                }
            }
        } else if (viewModel.isFromThemisDashboardScreen) {
            goToThemisLectureDashboardScreen()
        } else {
            gotoPreviousTestScreen()
        }
    }

    /**
     * Themis products get the LLM dashboard and other products the enhanced dashboard. The drawer
     * and the current fragment tag are set to "Dashboard" before container_body is replaced. The
     * method returns early when no valid fragment manager exists.
     */
    private fun goToEnhancedDashBoardScreen() {
        val fragmentManager = getValidFragmentManager(activity) ?: return
        activity?.let {
            val fragment =
                if (CommonUtils.isThemisProduct(it.getQBankId())) {
                    LLMEnhancedDashboardFragment()
                } else {
                    EnhancedDashboardFragment()
                }
            val drawerFragment = fragmentManager.findFragmentById(R.id.fragment_navigation_drawer)
            (drawerFragment as? FragmentDrawerKotlin)?.updateNavigator("Dashboard")
            (activity as? ParentActivity)?.let {
                it.updateCurrentFragmentTag("Dashboard")
            }
            fragmentManager.beginTransaction()
                .setDefaultAnimations()
                .replace(R.id.container_body, fragment, fragment.tag)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Follows the same pattern as the dashboard route: it updates the drawer and current tag to
     * "Study Planner", then replaces container_body with the plan-type chooser.
     */
    private fun goToStudyPlannerScreen() {
        val fragmentManager = getValidFragmentManager(activity) ?: return
        val fragment = StudyPlannerChooseYourPlanTypeFragment()
        val drawerFragment = fragmentManager.findFragmentById(R.id.fragment_navigation_drawer)
        (drawerFragment as? FragmentDrawerKotlin)?.updateNavigator("Study Planner")
        (activity as? ParentActivity)?.let {
            it.updateCurrentFragmentTag("Study Planner")
        }
        fragmentManager.beginTransaction()
            .setDefaultAnimations()
            .replace(R.id.container_body, fragment, "StudyPlannerChooseYourPlanTypeFragment")
            .commitAllowingStateLoss()
    }

    /**
     * Does nothing when no valid fragment manager can be obtained.
     */
    private fun navigateToFragment(fragment: Fragment, fragmentTag: String?) {
        getValidFragmentManager(activity.getValidContext())?.let {
            it.beginTransaction()?.setDefaultAnimations()
                ?.replace(R.id.container_body, fragment, fragmentTag)?.commitAllowingStateLoss()
        }
    }

    /**
     * Only AP and DSAT question banks have a destination here. For any other bank the method
     * returns from inside the let without committing a transaction.
     */
    private fun goToDashBoardScreen() {
        val fragmentManager =
            getValidFragmentManager(activity.getValidContext())
                ?: return
        activity?.let {
            val qBankId = it.getQBankId()
            val (fragment, tag) = when {
                CommonUtils.isApQBank(qBankId) -> {
                    Pair(StudyGuideUnitsListFragment(), "StudyGuideUnitsFragment")
                }

                CommonUtils.isDSATQBank(qBankId) -> {
                    Pair(
                        StudyGuidesListWithProgressFragment(),
                        "UBooksListWithProgressFragment"
                    )
                }

                else -> return
            }
            fragmentManager.beginTransaction()
                .setDefaultAnimations()
                .replace(R.id.container_body, fragment, tag)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Skips navigation when the activity is gone or finishing, and reuses an existing
     * ThemisSyllabusListFragment found by tag before creating a new one.
     */
    private fun goToThemisLectureDashboardScreen() {
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        (activity as? ParentActivity)?.setCurrentFragment("ThemisSyllabusListFragment")
        viewModel.clearViewmodel()
        val fragment = getValidFragmentManager(this)
            ?.findFragmentByTag("ThemisSyllabusListFragment") as? ThemisSyllabusListFragment
            ?: ThemisSyllabusListFragment()
        getValidFragmentManager(this)?.beginTransaction()
            ?.replace(R.id.container_body, fragment, "ThemisSyllabusListFragment")
            ?.commitAllowingStateLoss()
    }

    /**
     * One tag from getPreviousTestTag is used for the current fragment name, the lookup and the
     * replace. The current fragment name is set even if the activity is finishing and no
     * transaction follows.
     */
    private fun gotoPreviousTestScreen() {
        (activity as? ParentActivity)?.setCurrentFragment(QbankConstantsKotlin.getPreviousTestTag(context))
        if (activity != null && activity?.isFinishing == false) {
            viewModel.clearViewmodel()
            val fragment = getValidFragmentManager(this)
                ?.findFragmentByTag(QbankConstantsKotlin.getPreviousTestTag(context))
                    as? PreviousTestFragmentKotlin
                ?: PreviousTestFragmentKotlin()
            getValidFragmentManager(this)
                ?.beginTransaction()
                ?.replace(R.id.container_body, fragment, QbankConstantsKotlin.getPreviousTestTag(context))
                ?.commitAllowingStateLoss()
        }
    }

    /**
     * Reuses an Assessment fragment already held by tag, or creates one, and replaces
     * container_body only while the activity is alive and not finishing.
     */
    private fun goToAssessmentFragment() {
        (activity as? SubscriptionActivity)?.setCurrentFragment("Assessment")
        if (activity != null && activity?.isFinishing == false) {
            viewModel.clearViewmodel()
            val fragment = getValidFragmentManager(this)
                ?.findFragmentByTag("Assessment") as? AssessmentFragmentKotlin
                ?: AssessmentFragmentKotlin()
            fragment.arguments = bundleOf(
                "ASSESSMENT_NAME" to viewModel.assessmentName,
                "FORM_ID" to viewModel.formId
            )
            getValidFragmentManager(this)
                ?.beginTransaction()
                ?.replace(R.id.container_body, fragment, "Assessment")
                ?.commitAllowingStateLoss()
        }
    }

    /**
     * Re-registers as the back handler every time the fragment resumes. It also re-shows the
     * header that onStop hid and locks the drawer again.
     */
    override fun onResume() {
        super.onResume()
        (activity as? ParentActivity)?.goBackInterface = this
        if (showBackButton) {
            activity?.findViewById<View>(R.id.message_details_header)?.visible()
            binding.root.post {
                (activity as? SubscriptionActivity)?.setDrawerLocked()
            }
        }
    }

    /**
     * Hides the message header so that it does not stay visible on screens shown after this one.
     */
    override fun onStop() {
        super.onStop()
        if (showBackButton) {
            activity?.findViewById<View>(R.id.message_details_header)?.gone()
        }
    }
}
