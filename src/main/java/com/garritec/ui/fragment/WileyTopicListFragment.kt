/*
 * Shows the child topics of one syllabus section in a RecyclerView and sends taps either to a
 * lecture detail screen or to an assessment popup. On view creation it sets up two activity-scoped
 * view models and starts the syllabus load. A chain of observers then runs in order: the syllabus
 * fetch starts the download view model, and its populated event marks downloaded items and only
 * then builds the adapter. Drill-down depth is kept in the syllabus view model's navigation map,
 * which the tap handlers extend and goBack updates. Assessment results come back through an
 * activity result launcher, which either opens a test review or starts a test and finishes the
 * host activity.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.WileyTopicListAdapter
import com.garritec.bean.Syllabus
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentSectionListBinding
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.listeners.GoBackInterface
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.ui.activity.AssessmentPopupActivity
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.viewmodel.DownloadLectureViewModel
import com.garritec.viewmodel.SyllabusViewModel
import java.io.Serializable

/**
 * WileyTopicListFragment displays the list of topics for a particular Discipline/Section/Course.
 * It works For Both Study Task and Study Library Navigations.
 */

class WileyTopicListFragment : Fragment(), GoBackInterface {

    /**
     * Set only in the non-null branch of onCreateView; when that returns null the framework
     * creates no view, so onViewCreated and the observers never reach an unset binding.
     */
    private lateinit var binding: FragmentSectionListBinding
    private var qBankApplication : QbankApplication? = null
    /**
     * Both view models come from the activity's provider, so their state (navigation map,
     * assessment target, lecture ids) is shared with sibling fragments and outlives this one.
     */
    private lateinit var viewModel: SyllabusViewModel
    private lateinit var downloadLectureViewModel: DownloadLectureViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.qBankApplicationContext()?.let {
            qBankApplication = it
            binding = FragmentSectionListBinding.inflate(inflater, container, false)
            return binding.root
        }
        // Without the application context no view is inflated and the rest of the setup is
        // skipped.
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().updateCurrentFragmentTag(TAG)
        requireActivity().hideAllToolbarOptions()
        viewModel = ViewModelProviders.of(requireActivity()).get(SyllabusViewModel::class.java)
        downloadLectureViewModel = ViewModelProviders.of(requireActivity()).get(DownloadLectureViewModel::class.java)
        // When there is no subscription, subscriptionId and isFreeTrial keep whatever values the
        // shared view models already hold.
        qBankApplication?.subscription?.let {
            downloadLectureViewModel.subscriptionId = it.subscriptionId
            viewModel.isFreeTrial = CourseFeatureUtilsKotlin.isFreeTrial(it,CourseFeatureUtilsKotlin.getSyllabusFeature(it))
        }
        // The Room download DAO is handed over inside the same block, so both view models get
        // their services together or neither does.
        qBankApplication?.retrofitApiService?.let {
            viewModel.initializeService(it)
            downloadLectureViewModel.initializeService(UworldRoomDatabase.getDatabase(requireContext()).downloadDaoKotlin())
        }
        // Study-planner arguments go into the view model before any data arrives, so setData can
        // later read studyPlannerTaskLectureIds.
        arguments?.let { viewModel.updateStudyPlannerProperties(it) }
        addObservers()
        binding.isLoading = viewModel.isLoading
        viewModel.initSyllabusList(requireActivity().getQBankId())
    }

    /**
     * Flags the leaves of the current screen. A topic with two lessons gets only its two lessons
     * marked, and its own flag is left untouched. A topic with no children is marked itself.
     */
    private fun setDownloadStateForSyllabusList() {
        viewModel.getSyllabusListForCurrentScreen().forEach {
            if (!it.syllabusList.isNullOrEmpty())
                it.syllabusList?.forEach { innerItem ->
                    innerItem.isDownloaded = (downloadLectureViewModel.downloadedLectureIds.contains(innerItem.contentId))
                } else
                it.isDownloaded = downloadLectureViewModel.downloadedLectureIds.contains(it.contentId)
        }
    }

    /**
     * Fixed order: syllabus fetched, then lecture downloads initialized, then download flags
     * applied, then the list is drawn.
     */
    private fun addObservers() {
        viewModel.onSyllabusListFetched.observe(viewLifecycleOwner) {
            downloadLectureViewModel.initialize(qBankApplication)
        }
        downloadLectureViewModel.lectureListPopulatedEvent.observe(viewLifecycleOwner) {
            // setData runs even when the event is false, so the list still appears, just without
            // download flags.
            if (it) setDownloadStateForSyllabusList()
            setData()
        }
        // Errors are shown through the current context, and nothing appears once the fragment is
        // detached.
        viewModel.exception.observe(viewLifecycleOwner) { context?.showExceptionAlertDialog(it) }
    }

    /**
     * Setup Data in Recyclerview
     */
    private fun setData() {
        // The active flags set here drive the initial scroll position below.
        viewModel.getLastVisitedSyllabusesList(viewModel.sectionList).forEach {
            it.isActiveSyllabus = true
        }
        var clickedSectionSyllabus = viewModel.getCurrentSyllabusAtLevel(1)
        var scrollToPosition = 0
        // If a section id was passed in the arguments, open that section
        arguments?.let { bundle ->
            val sectionIdFromSearch = bundle.getInt("LEVEL_1_ID").takeIf { it > 0 }
            // Bundle.getInt returns 0 for a missing key, and takeIf drops it, so only a positive
            // LEVEL_1_ID overrides the default section. For example, id 12 found at index 3 sets
            // the navigation map to [3] and shows that section.
            sectionIdFromSearch?.let { sectionId ->
                viewModel.sectionList.withIndex().firstOrNull { it.value.id == sectionId }?.let {
                    viewModel.updateNavigationMap(listOf(it.index))
                    clickedSectionSyllabus = it.value
                    // Falls back to lecture id 0 when the planner list is empty.
                    viewModel.taskIndicesList = viewModel.getIndicesListFromLastLevelDivId(viewModel.studyPlannerTaskLectureIds.firstOrNull().orZero(),activity?.getTopLevelProduct()?.topLevelProductId.orZero(),viewModel.qBankId,it.value.syllabusList.orEmpty())
                }
            }
        }
        binding.sectionRecyclerview.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The trailing lambda is the adapter's fourth callback and shows the upgrade alert for
            // content the subscription does not allow.
            adapter = WileyTopicListAdapter(
                clickedSectionSyllabus,
                ::navigateToLectureDetailScreen,
                ::launchAssessmentPopUpActivity,
            ){
                activity?.showSubscriptionUpgradeAlert(resources.getString(R.string.content_string))
            }
            // Scroll position is the first active child. For children [inactive, active, active]
            // it is 1. No active child gives -1, which is coerced to 0, and a null list gives 0.
            scrollToPosition = clickedSectionSyllabus.syllabusList?.indexOfFirst { childSyllabus -> childSyllabus.isActiveSyllabus }?.coerceAtLeast(0).orZero()
            // A pending assessment target, if found, replaces that position.
            scrollPastAssessmentIfPresent(clickedSectionSyllabus) { scrollTo ->
                scrollToPosition = scrollTo
            }
            // Posted so the scroll runs from the view's message queue after the new adapter has
            // been set, not in the middle of this setup.
            post {
                scrollToPosition(scrollToPosition)
            }
        }

        (activity as? SubscriptionActivity)?.setDrawerLocked()
        activity?.updateToolbarTitle(clickedSectionSyllabus.name.orEmpty(), null, true, this)
    }

    // Expands the assessment to navigate to and reports its position; collapses the others
    private fun scrollPastAssessmentIfPresent(syllabus: Syllabus, updateScrollPosition: (Int) -> Unit) {
        // 0 means no target. Clearing it at the end makes the jump one-shot. Target 55 at index 2
        // scrolls to 2 and expands only that item; if 55 is absent, every item collapses and the
        // scroll position is unchanged.
        if (viewModel.navigateToAssessmentId != 0) {
            syllabus.syllabusList?.forEachIndexed { index, item ->
                if (item.contentId == viewModel.navigateToAssessmentId) {
                    updateScrollPosition(index)
                    item.isExpanded.set(true)
                } else {
                    item.isExpanded.set(false)
                }
            }
            viewModel.navigateToAssessmentId = 0
        }
    }

    // Handles navigation to the Lecture Detail screen
    fun navigateToLectureDetailScreen(topicIndex: Int, lessonIndex: Int) {
        val fragmentManager =
            getValidFragmentManager(context = activity.getValidContext()) ?: return
        // Negative indices are dropped. A topic tap (2, -1) stores [2], and a lesson tap (2, 4)
        // stores [2, 4].
        viewModel.updateNavigationMap(listOf(topicIndex, lessonIndex).filter { it >= 0 })
        // Reuses an existing instance found under the same tag instead of creating a second one.
        val fragment = fragmentManager.findFragmentByTag("WileyLectureDetailFragment")
            ?: WileyLectureDetailFragment()
        fragmentManager.beginTransaction().apply {
            setDefaultAnimations()
            // This back-stack entry is what makes goBack see a count above 0 and pop back here.
            addToBackStack(null)
            replace(R.id.container_body, fragment, "WileyLectureDetailFragment")
            // Allows committing after state is saved, at the cost of the transaction possibly
            // being lost on restore.
            commitAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? ParentActivity)?.setGoBackInterface(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity.clearGoBackInterface(this)
    }

    // Handles back navigation within the fragment
    override fun goBack() {
        viewModel.updateNavigationMap()
        getValidFragmentManager(context = activity.getValidContext())?.let {
            // With entries on the back stack the host activity handles back; with none, the
            // section list replaces this screen.
            if (it.backStackEntryCount > 0) (activity as? ParentActivity)?.backOrClose()
            else navigateToSectionListFragment(it)
        }
    }

    /**
     * No back-stack entry is added, so back from the review does not return to this list.
     */
    private fun loadReviewTest(testId: Int) {
        val fragmentManager =
            getValidFragmentManager(context = activity.getValidContext()) ?: return
        var fragment =
            fragmentManager.findFragmentByTag("TestResultAndAnalysisFragment")
        if (fragment == null)
            fragment = TestResultAndAnalysisFragmentKotlin()
        // Arguments are set on the reused or new instance before the replace.
        fragment.arguments = bundleOf("TEST_ID" to testId)
        fragmentManager.beginTransaction().apply {
            setDefaultAnimations()
            replace(
                R.id.container_body,
                fragment,
                "TestResultAndAnalysisFragment"
            )
            commitAllowingStateLoss()
        }
    }

    // 47 is the request code of the assessment popup
    private val assessmentResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        handleActivityResult(
            QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY,
            result
        )
    }

    /**
     * Handles the logic to handle assessment pop activity
     */
    fun launchAssessmentPopUpActivity(topicIndex: Int, lessonIndex: Int) {
        val activity = activity.getValidContext() ?: return
        // The first index across all flattened navigation map lists is passed along with the
        // tapped indices to locate the syllabus.
        val syllabusByLastLevel = viewModel.navigationMap.values.flatten()
        val syllabus =
            viewModel.getSyllabusFromIndices(syllabusByLastLevel.first(), topicIndex, lessonIndex)
                ?: return
        val clickedSectionSyllabus =
            viewModel.getCurrentSyllabusAtLevel(1)
        val intent = Intent(activity, AssessmentPopupActivity::class.java).apply {
            putExtra("SECTION_ID", clickedSectionSyllabus.id)
            // The topic's id and question target type come from the section's child at topicIndex.
            clickedSectionSyllabus.syllabusList?.get(topicIndex)?.let { syllabus ->
                putExtra("TOPIC_ID", syllabus.id)
                putExtra("TYPE", syllabus.questionTargetTypeId)
            }
            putExtra("SYLLABUS_ID", syllabus.syllabusId)
            putExtra("CONTENT_TYPE_ID", syllabus.contentTypeId)
            putExtra("LESSON", syllabus.name)
            // The cast selects the Parcelable overload of putExtra and lets a null value through.
            putExtra("MCQ", syllabus.questionModes?.mcq as Parcelable?)
            // A lessonIndex of -1 marks a topic-level tap: the popup gets all lessons of the
            // section and the section name instead of one lesson id.
            if (lessonIndex != -1) {
                putExtra("LESSON_ID", syllabus.id)
            } else {
                putExtra("LESSONS", viewModel.getLessons(clickedSectionSyllabus, activity.getQBankId()) as Serializable)
                putExtra("SECTION", clickedSectionSyllabus.name)
            }
        }
        assessmentResultLauncher.launch(intent)
    }

    private fun handleActivityResult(requestCode: Int, result: ActivityResult) {
        // Cancelled results, or results without extras, are ignored.
        if (result.resultCode != Activity.RESULT_OK) return
        val extras = result.data?.extras ?: return
        when (requestCode) {
            QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY -> {
                val testId = extras.getInt("TEST_ID", 0)
                // A positive TEST_ID wins. With TEST_ID 0 and LAUNCH_TEST true a test is started,
                // and with neither nothing happens.
                if (testId > 0) loadReviewTest(testId)
                else if (extras.getBoolean("LAUNCH_TEST", false)) launchTest()
            }
        }
    }

    private fun launchTest() {
        // The test activity is started from the fragment, then the host activity finishes, so
        // leaving the test does not come back here.
        getValidContext(activity)?.run {
            val startTest = Intent(this, LaunchTestActivity::class.java)
            startTest.putExtra("IS_REVIEW_MODE", false)
            startTest.putExtra("IS_SEARCH_MODE", false)
            this@WileyTopicListFragment.startActivity(startTest)
            finish()
        }
    }

    /**
     * Replaces without a back-stack entry, so this topic list is not kept behind the section list.
     */
    private fun navigateToSectionListFragment(it: FragmentManager) {
        it.beginTransaction().apply {
            setDefaultAnimations()
            replace(
                R.id.container_body,
                WileySectionListFragment(),
                "WileySectionListFragment"
            )
            commitAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Reported to the activity in onViewCreated as the current fragment tag.
         */
        const val TAG = "WileyTopicListFragment"
    }
}
