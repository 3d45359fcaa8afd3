/*
 * Builds the dashboard screen from one fetched summary: question bank statistics, a study plan
 * card with a progress pie and a tabbed task list, and a lecture progress card. onViewCreated
 * creates two fragment-scoped view models that share one loading flag, registers the observers,
 * and then either fetches the summary or replays onDataFetched on cached data. The onDataFetched
 * observer calls setUpUI, which shows each card only when the subscription and resources enable
 * it. Later events, such as task completion toggles and generated tests, change the cached summary
 * in place and redraw only the views they affect. Navigation replaces container_body and then
 * updates the drawer.
 */
package com.garritec.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.StudyPlannerTaskOperation
import com.garritec.adapters.StudyPlannerTasksListAdapter
import com.garritec.adapters.CustomBindingAdaptersKotlin.setFormattedStudyPlanText
import com.garritec.bean.DashboardSummary
import com.garritec.bean.EnhancedStudyPlanInfo
import com.garritec.bean.PerformanceSummary
import com.garritec.bean.Syllabus
import com.garritec.bean.UpdateStudyTaskRequest
import com.garritec.bean.UserTask
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.draw.ChartData
import com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin
import com.garritec.databinding.FragmentEnhancedDashboardBinding
import com.garritec.extensions.getFormId
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getScaledWidth
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.invisible
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showDropDownMenu
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.recycleradapters.EnhancedDashboardLectureProgressAdapter
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QBankStringResourceProvider
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.Section
import com.garritec.util.StudyPlannerTaskOperationHandler
import com.garritec.viewmodel.EnhancedDashboardViewModel
import com.garritec.viewmodel.StudyPlannerViewModel
import com.garritec.viewmodel.SyllabusViewModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 * Enhanced dashboard Fragment.
 *
 */
class EnhancedDashboardFragment : Fragment() {

    /**
     * Set only in onCreateView, and only when the application context resolves, so every later use
     * assumes that path succeeded.
     */
    private lateinit var binding: FragmentEnhancedDashboardBinding
    /**
     * Supplies the retrofit service, the subscription and the user info; onViewCreated
     * force-unwraps it, so it must be set by then.
     */
    private var qBankApplication: QbankApplication? = null
    /**
     * Scoped to this fragment, so it keeps the fetched summary and the selected tab across view
     * recreation while the fragment lives.
     */
    private lateinit var viewModel: EnhancedDashboardViewModel
    /**
     * Read from the host activity in onViewCreated; it picks the lecture destination fragments and
     * the flashcard flag.
     */
    private lateinit var topLevelProduct: QbankEnumsKotlin.TopLevelProduct
    /**
     * Read from the host activity in onViewCreated; it is passed to every fetch, name lookup and
     * product check.
     */
    private var qBankId = 0

    /**
     * Runs the task and test-generation requests; its isLoading object is also installed on
     * viewModel.
     */
    private lateinit var studyPlanViewModel: StudyPlannerViewModel

    /**
     * Created in setTasksTabLayoutAndRecyclerView and replaced on each render; until then, calls
     * made through ?. do nothing.
     */
    private var tasksAdapter: StudyPlannerTasksListAdapter? = null

    /**
     * Falls back to the sectionId of the first performance summary, or to 0 when there is none;
     * orZero also turns a missing activity into 0. Example: nothing saved and a first summary with
     * sectionId 4 returns 4.
     */
    private fun getSectionIdPref(): Int {
        return activity?.getSharedPreferences(SECTION_SHARED_PREF, Context.MODE_PRIVATE)
            ?.getInt(SECTION_ID_KEY, viewModel.data?.performanceSummaryList?.firstOrNull()?.sectionId.orZero())
            .orZero()
    }

    /**
     * SharedPreferences.apply updates memory at once and writes to disk asynchronously, so the
     * next getSectionIdPref already sees the value.
     */
    private fun setSectionIdPref(value: Int) {
        activity?.getSharedPreferences(SECTION_SHARED_PREF, Context.MODE_PRIVATE)?.edit()?.apply {
            putInt(SECTION_ID_KEY, value)
            apply()
        }
    }

    /**
     * Returns null when the activity or its application context is missing; Android then skips
     * onViewCreated, which would otherwise touch the uninitialised binding.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        activity?.let {
            it.qBankApplicationContext()?.let { context ->
                qBankApplication = context
                binding = FragmentEnhancedDashboardBinding.inflate(inflater, container, false)
                return binding.root
            }
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentActivity = requireActivity()
        // The dashboard shows no toolbar actions; the title and the current-fragment tag are both
        // set to "Dashboard".
        fragmentActivity.hideAllToolbarOptions()
        fragmentActivity.updateToolbarTitle("Dashboard")
        fragmentActivity.updateCurrentFragmentTag("Dashboard")
        topLevelProduct = fragmentActivity.getTopLevelProduct()
        qBankId = fragmentActivity.getQBankId()

        // ViewModelProviders.of(this) ties both view models to this fragment rather than to the
        // activity.
        viewModel = ViewModelProviders.of(this).get(EnhancedDashboardViewModel::class.java)
        viewModel.initializeService(qBankApplication!!.retrofitApiService)
        binding.viewModel = viewModel

        studyPlanViewModel = ViewModelProviders.of(this).get(StudyPlannerViewModel::class.java)
        // After this assignment both view models hold the same flag object, so a set(true) or
        // set(false) on either one drives the one loading indicator bound through viewModel.
        viewModel.isLoading = studyPlanViewModel.isLoading

        studyPlanViewModel.initializeService(qBankApplication!!.retrofitApiService)

        addObservers()

        activity?.let {
            if (it.isTablet()) {
                // On tablets the main column is narrowed to 0.8 of the scaled width.
                binding.dashboardMainLayout.layoutParams.width = requireContext().getScaledWidth(0.8)
            }
        }

        // Fetches again when there is no cached summary or when the study planner asked for a
        // reload; otherwise it fires onDataFetched, so the recreated view is rebuilt from the data
        // the view model kept.
        if (viewModel.data == null || studyPlanViewModel.reloadTasksData) {
            viewModel.getDashboardSummary(qBankId, qBankApplication!!.subscription.formId)
        } else {
            viewModel.onDataFetched.call()
        }
    }

    /**
     * Adds observers
     */
    private fun addObservers() {
        // Clears the reload request before rendering, so the next view creation reuses the cache
        // unless something sets it again.
        viewModel.onDataFetched.observe(viewLifecycleOwner) {
            studyPlanViewModel.reloadTasksData = false
            setUpUI()
        }
        // Receives the changed task ids and the completion flag, and updates the cached summary in
        // place instead of refetching it.
        studyPlanViewModel.toggleMarkAsCompleteTasksResult.observe(viewLifecycleOwner) { (taskIds, markAsCompleteTaskId) ->
            val allTasksList = arrayListOf<UserTask>()
            viewModel.data?.enhancedStudyPlanInfo?.upcomingTasks?.let { allTasksList.addAll(it) }
            viewModel.data?.enhancedStudyPlanInfo?.overdueTasks?.let { allTasksList.addAll(it) }
            // Upcoming and overdue tasks are gathered into one list so that a single pass finds
            // each id whichever tab the task sits in; its status is recomputed from its planned
            // start date and the flag.
            allTasksList.forEach { task ->
                if (taskIds.contains(task.subscriptionTaskUniqueId)) {
                    task.taskStatus = task.getUpdatedTaskStatus(
                        StudyPlannerViewModel.parseDateWithISOFormat(task.plannedStartDate),
                        markAsCompleteTaskId
                    )
                }
            }
            viewModel.data?.enhancedStudyPlanInfo?.let {
                // A flag of 1 counts as marking complete (+ the number of tasks); any other value
                // counts as undoing it (- that number).
                val countToBeUpdated = if (markAsCompleteTaskId == 1) taskIds.size else -taskIds.size
                it.noOfCompletedTasks = it.noOfCompletedTasks.plus(countToBeUpdated)
                // Clamps the count to the range 0 to noOfAllTasks. Example: 10 tasks with 9
                // completed plus 3 gives 12, stored as 10; 1 completed minus 3 gives -2, stored as
                // 0.
                if (it.noOfCompletedTasks > it.noOfAllTasks) {
                    it.noOfCompletedTasks = it.noOfAllTasks
                } else if (it.noOfCompletedTasks < 0) {
                    it.noOfCompletedTasks = 0
                }
                // Redraws the progress numbers, the pie and the overdue badge from the changed
                // counts without rebuilding the whole screen.
                setStudyPlanProgress(it)
                setOverDueTaskCountBadge(it)
            }
            // The adapter receives the same ids and flag so that its visible rows change to match.
            tasksAdapter?.toggleMarkAsFinishedForTasks(Pair(taskIds, markAsCompleteTaskId))
        }
        viewModel.exception.observe(viewLifecycleOwner) { exception ->
            activity?.let {
                it.showExceptionAlertDialog(exception = exception)
            }
        }
        // Clears the shared loading flag, because the study planner requests that can fail here
        // set it first.
        studyPlanViewModel.exception.observe(viewLifecycleOwner) { exception ->
            viewModel.isLoading.set(false)
            activity?.let {
                it.showExceptionAlertDialog(exception = exception)
            }
        }
        // The event carries a triple: the task unique id, the syllabus type id and the review-mode
        // flag. All three are copied into the launch intent.
        studyPlanViewModel.generateNewTestSuccessfulEvent.observe(viewLifecycleOwner) {
            it?.let {
                // Destructured before the nested let blocks, whose own it shadows the event value.
                val (subscriptionTaskUniqueId, syllabusTypeId, isReviewMode) = it
                viewModel.isLoading.set(false)
                val generatedTest = studyPlanViewModel.generatedTest
                // On success, generatedTest is stored on the application while generateExam and
                // createTestCriteria are cleared. LaunchTestActivity then starts with the extras,
                // and the host activity finishes.
                if (generatedTest != null) {
                    activity?.let {
                        it.getValidContext()?.let { context ->
                            context.qBankApplicationContext()?.let { qBankApp ->
                                qBankApp.generateExam = null
                                qBankApp.generatedTest = generatedTest
                                qBankApp.createTestCriteria = null
                            }
                        }
                    }
                    // context here is the fragment's own context, not a lambda parameter.
                    val intent = Intent(context, LaunchTestActivity::class.java)
                    intent.putExtra("IS_REVIEW_MODE", isReviewMode)
                    intent.putExtra(
                        "SUBSCRIPTION_TASK_UNIQUE_ID",
                        subscriptionTaskUniqueId
                    )
                    intent.putExtra("IS_FROM_DASHBOARD", true)
                    intent.putExtra("SYLLABUS_TYPE_ID", syllabusTypeId)
                    startActivity(intent)
                    activity?.finish()
                } else {
                    // When the view model has no test, an alert is shown with error code 4
                    // instead.
                    activity?.let { context ->
                        context.showAlertDialogWithErrorCode(4) { it.dismiss() }
                    }
                }
            }
        }
        // Emitted when the task's topic has no unused questions left; the user is asked whether to
        // build the test from other question modes.
        studyPlanViewModel.onAllUnusedQuestionsAttempted.observe(viewLifecycleOwner) { (task, body) ->
            viewModel.isLoading.set(false)
            showNoUnusedQuestionsAlert(userTask = task, updateStudyTaskRequest = body)
        }
    }

    /**
     * Does nothing without the application; the main layout is made visible before the data check,
     * so it shows even when the summary is null.
     */
    private fun setUpUI() {
        val application = qBankApplication ?: return
        binding.dashboardMainLayout.visible()
        val data = viewModel.data ?: return
        binding.firstName.text = "${application.userInfo.firstName.orEmpty()} ${application.userInfo.lastName.orEmpty()}"
        if (CourseFeatureUtilsKotlin.isShowTestPrep(application.subscription)) {
            // Stays null when there are fewer than two performance summaries, so no dropdown
            // appears and getPerformanceSummary receives null.
            var sectionId: Int? = null
            data.performanceSummaryList?.let { performanceSummaryList ->
                if (performanceSummaryList.isNotEmpty() && performanceSummaryList.size > 1) {
                    // mapNotNull drops summaries whose sectionId is null.
                    val sectionList = performanceSummaryList.mapNotNull {
                        it.sectionId?.let { id -> Section.getSectionById(id) }
                    }
                    // The saved section is used only if it is still offered. Example: sections [3,
                    // 5] with 7 saved gives 3; with 5 saved it gives 5.
                    val activeSectionId = getSectionIdPref().takeIf {
                        sectionList.map { section -> section.sectionId }.contains(it)
                    } ?: sectionList.first().sectionId
                    setUpSectionDropDown(sectionList, activeSectionId)
                    sectionId = activeSectionId
                }
            }
            data.getPerformanceSummary(sectionId)?.let { performanceSummary ->
                setUpQbankUsage(performanceSummary)
            }
        }
        // The study plan card needs both the enable_study_planner resource flag and a subscription
        // that allows the planner.
        if (resources.getBoolean(R.bool.enable_study_planner) && CourseFeatureUtilsKotlin.isStudyPlannerEnabled(
                application.subscription
            )
        ) {
            setUpStudyPlan(data)
        }

        // The lecture card also needs a non-null syllabusList from the summary.
        if (CourseFeatureUtilsKotlin.isProductEligibleForLectures(
                topLevelProduct,
                qBankId, application.subscription) && data.syllabusList != null) {
            setUpLectureProgressUI(data.syllabusList)
        }
    }

    /**
     * Shows the section selector with the active section's name and opens a dropdown of every
     * section on tap.
     */
    private fun setUpSectionDropDown(sectionList: List<Section>, activeSectionId: Int) {
        binding.sectionDropDown.apply {
            root.visible()
            root.layoutParams = (root.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // The selector takes 0.325 of the parent width on tablets and 0.45 on phones.
                matchConstraintPercentWidth = if (root.context.isTablet()) 0.325F else 0.45F
            }
            setIsRootVisible(true)
            dropdownIndicatorText.apply {
                text = Section.getSectionById(activeSectionId).getSectionDisplayName(qBankId, resources)
                error = null
            }
            // Built with the same order as sectionList, so the dropdown can map a tapped label
            // back to its Section by index.
            val sectionDisplayNameList = sectionList.map {
                it.getSectionDisplayName(qBankId, resources)
            }
            root.setOnClickListener {
                setShowDropdownMenu(true)
                binding.sectionDropDown.root.showDropDownMenu(
                    items = sectionList,
                    displayedItems = sectionDisplayNameList,
                    onItemClick = { updateSection(it) },
                    onDismiss = { setShowDropdownMenu(false) }
                )
            }
        }
    }

    /**
     * Reselecting the current section returns at once. Otherwise the choice is saved before the
     * label and the usage stats are redrawn, so a later setUpUI restores it.
     */
    internal fun updateSection(section: Section) {
        if (getSectionIdPref() == section.sectionId) return
        setSectionIdPref(section.sectionId)
        binding.sectionDropDown.dropdownIndicatorText.apply {
            text = section.getSectionDisplayName(qBankId, resources)
            error = null
        }
        // Only the question bank usage card depends on the section; the study plan and lecture
        // cards are left as they are.
        viewModel.data?.getPerformanceSummary(section.sectionId)?.let { performanceSummary ->
            setUpQbankUsage(performanceSummary)
        }
    }

    /**
     * Sums every value in the usedQuestions map, and a null map counts as 0. Example: values 10
     * and 5 give 15 used questions.
     */
    private fun setUpQbankUsage(performanceSummary: PerformanceSummary) {
        binding.qbankUsage.visible()
        val totalUsedQuestions = performanceSummary.usedQuestions?.values?.sumOf { it } ?: 0
        setTestBankStats(
            performanceSummary = performanceSummary,
            totalUsedQuestions = totalUsedQuestions
        )
    }

    /**
     * Sorts both task lists by plannedStartDate and writes them back into the cached info, so
     * later renders and observers see the sorted order.
     */
    private fun setUpStudyPlan(data: DashboardSummary) {
        binding.studyPlanLayout.visible()
        data.enhancedStudyPlanInfo?.let { enhancedStudyPlanInfo ->
            enhancedStudyPlanInfo.upcomingTasks = enhancedStudyPlanInfo.upcomingTasks?.sortedBy { it.plannedStartDate }?.toMutableList()
            enhancedStudyPlanInfo.overdueTasks = enhancedStudyPlanInfo.overdueTasks.sortedBy { it.plannedStartDate }.toMutableList()
            setStudyPlanProgress(enhancedStudyPlanInfo)
            setTasksTabLayoutAndRecyclerView(enhancedStudyPlanInfo)
        } ?: run {
            binding.studyPlanProgress.gone()
            binding.studyPlanTasks.gone()
            binding.setUpStudyPlan.apply {
                root.visible()
                // The study_plan string is passed as the format argument to both the description
                // and the button text.
                val plural = getString(R.string.study_plan)
                setUpYourStudyPlanDescription.text =
                    getString(R.string.set_up_your_study_plan_desc, plural)
                setUpYourStudyPlanButton.text =
                    getString(R.string.setup_your_study_plan, plural)
                setUpYourStudyPlanButton.setOnClickListener {
                    navigateToStudyPlanScreen()
                }
            }
        }
    }

    /**
     * Lecture progress card
     */
    private fun setUpLectureProgressUI(syllabusList: List<Syllabus>) {
        // Uses the activity-scoped SyllabusViewModel, so the lecture screens opened from here see
        // the same sectionList and navigation map.
        activity?.let { fragmentActivity ->
            val sharedViewModel = ViewModelProviders.of(fragmentActivity).get(SyllabusViewModel::class.java)
            sharedViewModel.sectionList = syllabusList
            binding.lectureProgressLayout.apply {
                root.visible()

                // The header is the product's lectures title followed by " Progress".
                progressHeader.text = String.format(
                        resources.getString(QBankStringResourceProvider.getLecturesTitleResId(qBankApplication?.subscription)) + " Progress"
                )
                // Reversed, so the deepest visited item ends up last and the first element is used
                // as the label's prefix.
                val listOfLastVisitedSyllabuses = sharedViewModel.getLastVisitedSyllabusesList(syllabusList).asReversed()
                // A blank dateLastViewed on the last item means nothing was opened yet, which
                // selects the "get started" wording over "pick up where you left off".
                pickWhereLeftOff.text =
                        if (listOfLastVisitedSyllabuses.last().dateLastViewed.isNullOrBlank()) resources.getString(R.string.get_started_with_)
                        else resources.getString(R.string.pick_up_where_you_left_off_)
                // For the product checked first, and for question banks with sub-headers, the last
                // element is dropped before the label is built.
                if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || CommonUtils.containsSubHeaders(qBankId)) {
                    listOfLastVisitedSyllabuses.removeAt(listOfLastVisitedSyllabuses.lastIndex)
                }
                val topicsCount = sharedViewModel.getTotalAndCompletedLessonsCount(syllabusList)
                // Prints the pair's second value over its first. Example: Pair(40, 12) shows
                // "12/40".
                ubookTasksCompleted.text =
                        String.format("%s/%s", topicsCount.second, topicsCount.first)
                // Joins the names of the first and last items with " - " and renders them as HTML
                // with flags 0.
                lastVisitedLectureName.text = Html.fromHtml(
                        String.format(
                                "${listOfLastVisitedSyllabuses.first().name} - ${listOfLastVisitedSyllabuses.last().name}"
                        ),
                        0
                )
                lastVisitedLectureName.setOnClickListener {
                    // A locked item opens the subscription upgrade alert instead of navigating.
                    if (listOfLastVisitedSyllabuses.last().isLocked) {
                        fragmentActivity.showSubscriptionUpgradeAlert(resources.getString(R.string.content_string))
                    } else {
                        // The ids of the remaining items are turned into indices within
                        // syllabusList; the callback stores each non-empty group in the shared
                        // navigation map.
                        navigateToSyllabusDetailScreen(
                                listOfLastVisitedSyllabuses,
                                sharedViewModel.getIndicesFromSyllabusIds(
                                        syllabusList,
                                        listOfLastVisitedSyllabuses.map { s -> s.id }
                                )
                        ) { splitIndicesList ->
                            splitIndicesList.takeIf { it.isNotEmpty() }
                                ?.forEach { sharedViewModel.updateNavigationMap(it) }
                        }
                    }
                }
                // The flashcard flag depends on the subscription only for the product checked
                // first; every other product passes false.
                lectureProgressRecyclerView.adapter = EnhancedDashboardLectureProgressAdapter(
                        syllabusList,
                        CommonUtils.getLastLevelSyllabusTypeTerminology(resources, qBankId),
                        if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT) {
                            CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(qBankApplication?.subscription)
                        } else {
                            false
                        }
                ) {
                    // A tapped row stores its own value as a one-item navigation entry before the
                    // list screen opens.
                    fragmentActivity.getValidContext().getValidFragmentManager()?.let { fm ->
                        sharedViewModel.updateNavigationMap(listOf(it))
                        navigateToSyllabusListScreen(fm)
                    }
                }
                lectureProgressRecyclerView.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }
    }

    /**
     * Removes the last element of the given list and then picks the detail fragment and the group
     * size by product. The indices are grouped with getProgressiveSplit and splitIntoSubLists, and
     * those groups are handed to updateNavMap before the transaction. A product that matches no
     * branch navigates nowhere.
     */
    private fun navigateToSyllabusDetailScreen(
            syllabusesList: MutableList<Syllabus>,
            syllabusIndices: List<Int>,
            updateNavMap: (List<List<Int>>) -> Unit
    ) {
        // An empty list returns early, which keeps removeAt below from running on it.
        if (syllabusesList.isEmpty()) return
        activity.getValidContext()?.getValidFragmentManager()?.let { fm ->
            var fragment: BaseVideoPlayerFragmentKotlin? = null
            var fragmentTag = ""
            var indicesCount = syllabusIndices.size

            syllabusesList.removeAt(syllabusesList.lastIndex)
            // Every product uses groups of at most 2, except the product checked first, which uses
            // 3.
            var maxListSize = 2
            when {
                topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT -> {
                    fragment = InteractiveUBookSyllabusDetailFragment()
                    fragmentTag = "InteractiveUBookSyllabusDetailFragment"
                    maxListSize = 3
                }
                CommonUtils.isWileyProduct(qBankId) -> {
                    fragment = WileyLectureDetailFragment()
                    fragmentTag = "WileyLectureDetailFragment"
                }
                CommonUtils.isApQBank(qBankId) || CommonUtils.isDSATQBank(qBankId) -> {
                    if (CommonUtils.containsSubHeaders(qBankId)) {
                        // With sub-headers, one fewer index goes into the split. Example: indices
                        // [4, 2, 7] with size 2 split as [1, 1], giving [[4], [2]], and the
                        // leftover [7] becomes a third group.
                        indicesCount--
                    }
                    fragment = StudyGuideDetailFragment()
                    fragmentTag = "StudyGuideDetailFragment"
                }
            }
            fragment?.let {
                // Example without the decrement: 3 indices with size 2 split as [1, 2], so [4, 2,
                // 7] becomes [[4], [2, 7]].
                updateNavMap(splitIntoSubLists(syllabusIndices, getProgressiveSplit(indicesCount, maxListSize)))
                fm.beginTransaction()
                        .setDefaultAnimations()
                        .replace(R.id.container_body, it, fragmentTag)
                        .commitAllowingStateLoss()
                (fm.findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin)?.updateNavigator(
                        resources.getString(
                                QBankStringResourceProvider.getLecturesTitleResId(qBankApplication?.subscription)
                        )
                )
            }
        }
    }

    /**
     * Splits an integer into a list of chunk sizes such that
     * - The first element in the resultant list is always 1 which can be dropped as needed
     * - Chunks of 1 follow while the remainder is larger than maxChunkSize
     * - The remainder (at most maxChunkSize) is added as the last chunk
     *
     * Example:
     *
     * ```
     * val r = getProgressiveSplit(6, 3)
     * println(r)
     * [1, 1, 1, 3]
     * ```
     * */
    private fun getProgressiveSplit(listSize: Int, maxChunkSize: Int): MutableList<Int> {
        // The leading 1 is added unconditionally, so a listSize of 0 or 1 returns [1].
        val result = mutableListOf(1)
        var remaining = listSize - 1

        while (remaining > 0) {
            // Once remaining is at most maxChunkSize, minOf returns remaining itself and the loop
            // ends after that add. Example: (4, 2) goes 3→1, then 2→2, giving [1, 1, 2].
            val next = if (remaining > maxChunkSize) 1 else minOf(maxChunkSize, remaining)
            result.add(next)
            remaining -= next
        }
        return result
    }

    /**
     * Cuts indicesList into consecutive groups of the given sizes. A group that runs past the end
     * is shortened, sizes that start past the end are skipped, and any indices the sizes do not
     * cover form one last group. Example: 5 indices with sizes [1, 1] give [[a], [b], [c, d, e]].
     */
    private fun splitIntoSubLists(indicesList: List<Int>, sizesList: List<Int>): MutableList<List<Int>> {
        val result = mutableListOf<List<Int>>()
        var startIndex = 0

        for (size in sizesList) {
            val nextIndex = startIndex + size
            if (startIndex < indicesList.size) {
                // subList returns views backed by indicesList rather than copies.
                result.add(indicesList.subList(startIndex, minOf(nextIndex, indicesList.size)))
                startIndex = nextIndex
            }
        }
        if (startIndex < indicesList.size) {
            result.add(indicesList.subList(startIndex, indicesList.size))
        }
        return result
    }

    /**
     * Opens the lecture list screen that matches the product; any other product returns before a
     * transaction is built.
     */
    private fun navigateToSyllabusListScreen(fm: FragmentManager) {
        val fragmentData = when {
            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT ->
                Pair(
                    InteractiveUBookUnitListFragment(),
                    "InteractiveUBookUnitListFragment"
                )
            CommonUtils.isWileyProduct(qBankId) ->
                Pair(
                    WileyTopicListFragment(),
                    "WileyTopicListFragment"
                )
            CommonUtils.isApQBank(qBankId) ->
                Pair(
                    StudyGuideTopicsListFragment(),
                    "StudyGuidesTopicsListFragment"
                )
            CommonUtils.isDSATQBank(qBankId) ->
                Pair(
                    StudyGuideUnitsListFragment(),
                    "StudyGuideUnitsFragment"
                )
            else -> return
        }

        // Show the fragment from fragmentData under its tag
        fm.beginTransaction()
            .setDefaultAnimations()
            .replace(R.id.container_body, fragmentData.first, fragmentData.second)
            .commitAllowingStateLoss()

        (fm.findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin)?.updateNavigator(
            currentFragment = resources.getString(
                QBankStringResourceProvider.getLecturesTitleResId(qBankApplication?.subscription)
            )
        )
    }

    /**
     * Called at first render and after each completion toggle, so the counts, the pie and the
     * status rows always come from the same info object.
     */
    private fun setStudyPlanProgress(enhancedStudyPlanInfo: EnhancedStudyPlanInfo) {
        binding.studyPlanProgress.findViewById<TextView>(R.id.tasks_completed)
            .text = "${enhancedStudyPlanInfo.completedDays} / ${enhancedStudyPlanInfo.totalDays}"
        binding.studyPlanProgress.findViewById<TextView>(R.id.days_remaining)
            .text = "${enhancedStudyPlanInfo.remainingDays} days remaining"
        setPieChart(enhancedStudyPlanInfo)
        setTasksStatusCount(enhancedStudyPlanInfo)
    }

    private fun navigateToStudyPlanScreen ()
    {
        // A missing fragment manager leaves the screen unchanged.
        val fm = activity.getValidFragmentManager() ?: return
        // An existing chooser fragment found under the tag is reused instead of creating a second
        // one; the drawer is then pointed at "Study Planner".
        fm.beginTransaction()
            .setDefaultAnimations()
            .replace(
                R.id.container_body,
                fm.findFragmentByTag("StudyPlannerChooseYourPlanTypeFragment") ?: StudyPlannerChooseYourPlanTypeFragment(),
                "StudyPlannerChooseYourPlanTypeFragment"
            )
            .commitAllowingStateLoss()
        (fm.findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin)?.updateNavigator("Study Planner")
    }

    /**
     * Method to set test bank statistics.
     * @param performanceSummary [PerformanceSummary] containing data to show.
     * @param totalUsedQuestions Total number of questions attempted(used).
     */
    private fun setTestBankStats(performanceSummary: PerformanceSummary, totalUsedQuestions: Int) {
        // Each of the three cards dims its percentage text when its main number is 0.
        binding.yourScoreStat.setQBankStats(
            iconText = getString(R.string.fa_chart_column),
            statLabel = getString(R.string.question_score),
            statPercentage = "${performanceSummary.correctPercent}%",
            statDetail = getString(R.string.correct),
            textColor = if (performanceSummary.correctPercent == 0) {
                R.color.opacity_38_black_1b1b1f
            } else {
                R.color.black_1b1b1f
            },
            onIconClicked = { navigateToOverAllPerformance() }
        )
        // Usage is rounded from used over total. Example: 45 of 300 gives 15.0, shown as "15%".
        binding.qbankUsageStat.setQBankStats(
            iconText = getString(R.string.fa_file_circle),
            statLabel = getString(R.string.qbank_usage),
            statPercentage = "${Math.round(totalUsedQuestions * 100.0 / performanceSummary.totalNoOfQuestions)}%",
            statDetail = "$totalUsedQuestions / ${performanceSummary.totalNoOfQuestions} Used",
            textColor = if (totalUsedQuestions == 0) {
                R.color.opacity_38_black_1b1b1f
            } else {
                R.color.black_1b1b1f
            },
            onIconClicked = { navigateToCreateTest() }
        )
        // A createdTests of 0 is handled first as "0%"; otherwise, for example, 7 of 9 gives 77.8,
        // shown as "78%".
        binding.testCountStat.setQBankStats(
            iconText = getString(R.string.fa_list_alt),
            statLabel = getString(R.string.test_count),
            statPercentage = if (performanceSummary.createdTests == 0) {
                "0%"
            } else {
                "${Math.round(performanceSummary.completedTests * 100.0 / performanceSummary.createdTests)}%"
            },
            statDetail = "${performanceSummary.completedTests}/${performanceSummary.createdTests} Completed",
            textColor = if (performanceSummary.completedTests == 0) {
                R.color.opacity_38_black_1b1b1f
            } else {
                R.color.black_1b1b1f
            },
            onIconClicked = { navigateToPreviousTest() }
        )
    }

    /**
     * Function to set statistics on views
     * @param iconText -> Font awesome icon text ordinal.
     * @param statLabel -> Stats label in string.
     * @param statPercentage -> Percentage text to display.
     * @param statDetail -> Detail text to display below the percentage.
     * @param textColor -> Color resource for the percentage text.
     * @param onIconClicked -> Callback to be invoked when icon is clicked.
     */
    private fun View.setQBankStats(
            iconText: String,
            statLabel: String,
            statPercentage: String,
            statDetail: String,
            @ColorRes textColor: Int,
            onIconClicked: () -> Unit,
    ) {
        // Looks up the card's child views by id on each call; the icon is the only clickable part.
        findViewById<TextView>(R.id.stat_icon).apply {
            text = iconText
            setOnClickListener { onIconClicked() }
        }
        findViewById<TextView>(R.id.stat_label).text = statLabel
        findViewById<TextView>(R.id.stat_percentage).text = statPercentage
        findViewById<TextView>(R.id.stat_detail).text = statDetail
        // The color resource is resolved with a null theme.
        findViewById<TextView>(R.id.stat_percentage).setTextColor(
            resources.getColor(
                textColor,
                null
            )
        )
    }

    /**
     * Function to set data in study plan task count status layout
     * @param enhancedStudyPlanInfo -> Enhanced Study Plan data.
     */
    private fun setTasksStatusCount(enhancedStudyPlanInfo: EnhancedStudyPlanInfo) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale; ?.let skips any row
        // missing from the layout.
        binding.studyPlanProgress.findViewById<View>(R.id.completed_task_count)?.let {
            it.setTaskCountLayout(
                color = it.resources.getColor(R.color.green_63BC42, null),
                label = getString(R.string.completed),
                count = String.format(
                    Locale.ENGLISH,
                    "%d",
                    enhancedStudyPlanInfo.noOfCompletedTasks
                )
            )
        }
        binding.studyPlanProgress.findViewById<View>(R.id.overdue_task_count)?.let {
            it.setTaskCountLayout(
                color = it.resources.getColor(R.color.red_BA1A1A, null),
                label = getString(R.string.overdue),
                count = String.format(
                    Locale.ENGLISH,
                    "%d",
                    enhancedStudyPlanInfo.overDueTaskCount()
                )
            )
        }

        // Incomplete is everything neither completed nor overdue, floored at 0. Example: 20 total,
        // 8 completed and 5 overdue gives 7.
        binding.studyPlanProgress.findViewById<View>(R.id.incomplete_task_count)?.let {
            it.setTaskCountLayout(
                color = it.resources.getColor(R.color.omitted, null),
                label = getString(R.string.incomplete),
                count = String.format(
                    Locale.ENGLISH,
                    "%d",
                    max(
                        0,
                        enhancedStudyPlanInfo.noOfAllTasks - enhancedStudyPlanInfo.noOfCompletedTasks - enhancedStudyPlanInfo.overDueTaskCount()
                    )
                )
            )
        }
    }

    /**
     * Set progress pie chart for study planner tasks.
     * @param enhancedStudyPlanInfo -> Enhanced Study Plan data.
     */
    private fun setPieChart(enhancedStudyPlanInfo: EnhancedStudyPlanInfo) {
        // The pie's style properties are set before init, which receives the three slices.
        binding.studyPlanProgress.findViewById<OverallPerformancePieChartKotlin>(R.id.tasks_progress_pie_chart)
                ?.let { pieChart ->
                    pieChart.visible()
                    pieChart.useBoldTypeface = true
                    pieChart.useRoundCaps = true
                    pieChart.valueColorResId = R.color.black_293846
                    pieChart.typeColorResId = R.color.black_293846
                    pieChart.init(getPieChartData(enhancedStudyPlanInfo))
                }
    }

    /**
     * setTabLayout runs before the new adapter exists, so on the first render its setTabState only
     * sets visibility and labels. The call at the end fills the new adapter with the list of the
     * tab held in viewModel.
     */
    private fun setTasksTabLayoutAndRecyclerView(enhancedStudyPlanInfo: EnhancedStudyPlanInfo) {
        binding.studyPlanTasks.findViewById<View>(R.id.view_plan)
            ?.setOnClickListener { navigateToStudyPlanScreen() }
        // Also writes the week's date range into today_date as a side effect.
        val oneWeekTasks = getOneWeekTasks(enhancedStudyPlanInfo)
        binding.studyPlanTasks.findViewById<RecyclerView>(R.id.tasks_recycler_view)?.let { recyclerView ->
            setTabLayout(
                enhancedStudyPlanInfo = enhancedStudyPlanInfo,
                recyclerView = recyclerView,
                weekTasks = oneWeekTasks
            )
            tasksAdapter = StudyPlannerTasksListAdapter(
                "Dashboard",
                enhancedStudyPlanInfo.settings?.taskTypeSettings?.find { it.taskTypeId == null }?.taskColor
                    ?: QbankEnumsKotlin.StudyPlannerTaskType.CUSTOM_TASK.taskColor,
                false,
                { taskOperation, itemData, _ -> handleTaskOperation(taskOperation, itemData) }
            )
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = tasksAdapter
            tasksAdapter?.setUpTasksInDashboard(
                if (viewModel.isUpcomingTasksTabSelected) {
                    oneWeekTasks
                } else enhancedStudyPlanInfo.filteredOverDueTasks,
                settings = enhancedStudyPlanInfo.settings
            )
        }
    }

    private fun handleTaskOperation(taskOperation: StudyPlannerTaskOperation, itemData: Any?) {
        // A null item is ignored; the handler shares the dashboard's loading flag and the plan's
        // pace.
        val contextSafe = itemData ?: return
        activity.getValidContext()?.let { safeContext ->
            StudyPlannerTaskOperationHandler(
                tag = TAG,
                activity = safeContext,
                viewModel = studyPlanViewModel,
                itemData = contextSafe,
                isLoading = viewModel.isLoading,
                taskOperation = taskOperation,
                pace = viewModel.data?.enhancedStudyPlanInfo?.settings?.pace
            ).handleTaskOperation()
        }
    }

    private fun getOneWeekTasks(enhancedStudyPlanInfo: EnhancedStudyPlanInfo): ArrayList<UserTask> {
        val oneWeekTasks: ArrayList<UserTask> = ArrayList()
        // The window runs from today at 00:00 to 00:00 six days later, with both ends inclusive in
        // the check below.
        val startDate = LocalDateTime.of(LocalDate.now(), LocalTime.MIN)
        val endDate = startDate.plusDays(6)
        val dateFormat =
            SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())
        binding.studyPlanTasks.findViewById<TextView>(R.id.today_date)?.let { dateView ->
            val formattedStartDate =
                dateFormat.format(
                    Date(
                        startDate.atZone(ZoneId.systemDefault())
                            .toInstant().toEpochMilli()
                    )
                )
            val formattedEndDate =
                dateFormat.format(
                    Date(
                        endDate.atZone(ZoneId.systemDefault())
                            .toInstant().toEpochMilli()
                    )
                )
            dateView.text = "${formattedStartDate} - ${formattedEndDate}"
        }
        // Only upcoming tasks are considered, and they stay in the order already sorted by
        // setUpStudyPlan.
        enhancedStudyPlanInfo.upcomingTasks?.forEach { task ->
            val taskDate = StudyPlannerViewModel.parseDateWithISOFormat(task.plannedStartDate)
            if (taskDate >= startDate && taskDate <= endDate) {
                oneWeekTasks.add(task)
            }
        }
        return oneWeekTasks
    }

    /**
     * Set tab layout for upcoming and overdue tasks.
     * @param enhancedStudyPlanInfo [EnhancedStudyPlanInfo] for the study plan.
     * @param recyclerView [RecyclerView] to be used in the tab layout.
     * @param weekTasks [ArrayList] of [UserTask] objects.
     */
    private fun setTabLayout(
        enhancedStudyPlanInfo: EnhancedStudyPlanInfo,
        recyclerView: RecyclerView,
        weekTasks: ArrayList<UserTask>
    ) {
        // These four views come from the tasks card; the listeners below keep references to them
        // and to this render's weekTasks.
        val upcomingTasksTab =
            binding.studyPlanTasks.findViewById<ConstraintLayout>(R.id.upcoming_tasks_tab)
        val upcomingTasksLabel = binding.studyPlanTasks.findViewById<TextView>(R.id.upcoming_tasks_label)
        val overDueTasksTab = binding.studyPlanTasks.findViewById<View>(R.id.overdue_tasks_tab)
        val overDueTasksLabel = binding.studyPlanTasks.findViewById<TextView>(R.id.overdue_label)

        // The badge is set once here; the completion observer refreshes it afterwards.
        setOverDueTaskCountBadge(enhancedStudyPlanInfo = enhancedStudyPlanInfo)
        // Set tab states
        setTabState(
            upcomingTasksLabel,
            overDueTasksLabel,
            recyclerView,
            weekTasks,
            enhancedStudyPlanInfo.filteredOverDueTasks,
        )
        upcomingTasksTab.setOnClickListener {
            // Tapping the tab that is already selected does nothing, which avoids resetting the
            // list and its scroll position.
            if (viewModel.isUpcomingTasksTabSelected) return@setOnClickListener
            viewModel.isUpcomingTasksTabSelected = true
            setTabState(
                upcomingTasksLabel,
                overDueTasksLabel,
                recyclerView,
                weekTasks,
                enhancedStudyPlanInfo.filteredOverDueTasks,
            )
        }
        overDueTasksTab.setOnClickListener {
            if (!viewModel.isUpcomingTasksTabSelected) return@setOnClickListener
            viewModel.isUpcomingTasksTabSelected = false
            setTabState(
                upcomingTasksLabel,
                overDueTasksLabel,
                recyclerView,
                weekTasks,
                enhancedStudyPlanInfo.filteredOverDueTasks,
            )
        }
    }

    /**
     * Set over due task count badge.
     * @param enhancedStudyPlanInfo [EnhancedStudyPlanInfo] for the study plan.
     */
    private fun setOverDueTaskCountBadge(enhancedStudyPlanInfo: EnhancedStudyPlanInfo) {
        // The badge shows the overdue count and is gone when that count is 0.
        binding.studyPlanTasks.findViewById<TextView>(R.id.overdue_task_count_badge)?.let {
            it.text = String.format(
                Locale.ENGLISH,
                "%d",
                enhancedStudyPlanInfo.overDueTaskCount()
            )
            it.visibleOrGone(enhancedStudyPlanInfo.overDueTaskCount() > 0)
        }
    }

    /**
     * Set the selected state of the tabs and the corresponding tasks.
     * @param upcomingTasksLabel [TextView] for the upcoming tasks tab.
     * @param overDueTasksLabel [TextView] for the overdue tasks tab.
     * @param recyclerView [RecyclerView] to be used in the tab layout.
     * @param weekTasks [ArrayList] of [UserTask] objects for the upcoming tasks tab.
     * @param overdueTasks [List] of [UserTask] objects for the overdue tasks tab.
     */
    private fun setTabState(
        upcomingTasksLabel: TextView,
        overDueTasksLabel: TextView,
        recyclerView: RecyclerView?,
        weekTasks: ArrayList<UserTask>,
        overdueTasks: List<UserTask>
    ) {
        if (viewModel.isUpcomingTasksTabSelected) {
            upcomingTasksLabel.setTextColor(resources.getColor(R.color.acolor, null))
            upcomingTasksLabel.setBackgroundResource(R.drawable.custom_tab_selected_background)

            overDueTasksLabel.setTextColor(resources.getColor(R.color.black_45464f, null))
            overDueTasksLabel.setBackgroundResource(R.drawable.ripple_selector)

            if (weekTasks.isEmpty()) {
                binding.studyPlanTasks.findViewById<View>(R.id.no_tasks_info_layout).visible()
                val thumbsUpIcon = binding.studyPlanTasks.findViewById<ImageView>(R.id.thumbs_up_icon)
                val noTasksDesc1 = binding.studyPlanTasks.findViewById<TextView>(R.id.desc_1)
                val noTasksDesc2 = binding.studyPlanTasks.findViewById<TextView>(R.id.desc_2)
                // A plan with no tasks at all shows only the second message line.
                if (viewModel.data?.enhancedStudyPlanInfo?.noOfAllTasks == 0) {
                    thumbsUpIcon.gone()
                    noTasksDesc1.gone()
                    noTasksDesc2.visible()
                    noTasksDesc2.text = getString(R.string.your_current_plan_has_no_tasks)
                } else {
                    thumbsUpIcon.visible()
                    // Tasks planned after the week take priority over overdue tasks. Example: with
                    // an empty week, tasks beyond it and some overdue tasks, the "upcoming"
                    // message with the week's end date is shown.
                    if (hasTasksInFuture()) {
                        thumbsUpIcon.setImageResource(R.drawable.study_plan_not_created)
                        noTasksDesc1.visible()
                        noTasksDesc1.text = getString(
                            R.string.upcoming_tasks_empty_title, SimpleDateFormat(
                                "MMMM d, yyyy", Locale.getDefault()
                            )
                                .format(
                                    Date(
                                        LocalDateTime.of(LocalDate.now(), LocalTime.MIN)
                                            .plusDays(6)
                                            .atZone(ZoneId.systemDefault())
                                            .toInstant().toEpochMilli()
                                    )
                                )
                        )
                        noTasksDesc2.visible()
                        noTasksDesc2.text = getString(R.string.click_on_view_plan)

                    } else if (hasOverDueTasks()) {
                        thumbsUpIcon.setImageResource(R.drawable.plan_overdue_remaining)
                        noTasksDesc1.invisible()
                        noTasksDesc2.visible()
                        noTasksDesc2.text = getString(R.string.over_due_tasks_remaining)

                    } else {
                        thumbsUpIcon.setImageResource(R.drawable.plan_finished)
                        noTasksDesc1.visible()
                        noTasksDesc1.setFormattedStudyPlanText(
                            R.string.you_completed_your_study_plan
                        )
                        noTasksDesc2.visible()
                        noTasksDesc2.text = getString(R.string.continue_studying_by_reviewing_incorrect_questions_or_resetting_plan)
                    }

                }
                // In this branch no_tasks_desc belongs only to the overdue empty state, so it is
                // hidden.
                binding.studyPlanTasks.findViewById<View>(R.id.no_tasks_desc).gone()
                recyclerView?.gone()
            } else {
                binding.studyPlanTasks.findViewById<View>(R.id.no_tasks_info_layout).gone()
                recyclerView?.visible()
                // Scrolls back to the first row after each swap of the list.
                tasksAdapter?.setUpTasksInDashboard(
                    newList = weekTasks,
                    settings = viewModel.data?.enhancedStudyPlanInfo?.settings
                )
                recyclerView?.scrollToPosition(0)
            }
        } else {
            upcomingTasksLabel.setTextColor(resources.getColor(R.color.black_45464f, null))
            upcomingTasksLabel.setBackgroundResource(R.drawable.ripple_selector)

            overDueTasksLabel.setTextColor(resources.getColor(R.color.acolor, null))
            overDueTasksLabel.setBackgroundResource(R.drawable.custom_tab_selected_background)

            // An empty overdue tab hides the icon and both message lines and shows only
            // no_tasks_desc.
            if (overdueTasks.isEmpty()) {
                binding.studyPlanTasks.findViewById<View>(R.id.no_tasks_info_layout).visible()
                binding.studyPlanTasks.findViewById<View>(R.id.thumbs_up_icon).gone()
                binding.studyPlanTasks.findViewById<View>(R.id.desc_1).gone()
                binding.studyPlanTasks.findViewById<View>(R.id.desc_2).gone()
                binding.studyPlanTasks.findViewById<View>(R.id.no_tasks_desc).visible()
                recyclerView?.gone()
            } else {
                binding.studyPlanTasks.findViewById<View>(R.id.no_tasks_info_layout).gone()
                recyclerView?.visible()
                tasksAdapter?.setUpTasksInDashboard(
                    newList = overdueTasks,
                    settings = viewModel.data?.enhancedStudyPlanInfo?.settings
                )
                recyclerView?.scrollToPosition(0)
            }
        }
    }

    /**
     * Method to check if there are any over due tasks.
     * @return [Boolean] true if there are overdue tasks.
     */
    private fun hasOverDueTasks(): Boolean {
        // Missing plan info counts as 0, which is false.
        return (viewModel.data?.enhancedStudyPlanInfo?.overDueTaskCount() ?: 0) > 0
    }

    /**
     * Method to check if there are any tasks scheduled after the upcoming week.
     * @return [Boolean] true if there are upcoming tasks.
     */
    private fun hasTasksInFuture(): Boolean {
        // Uses the same window end as getOneWeekTasks, so "future" means strictly after that end.
        val startDate = LocalDateTime.of(LocalDate.now(), LocalTime.MIN)
        val endDate = startDate.plusDays(6)
        viewModel.data?.enhancedStudyPlanInfo?.upcomingTasks?.forEach { task ->
            if (StudyPlannerViewModel.parseDateWithISOFormat(task.plannedStartDate) > endDate) {
                // forEach is inline, so this return exits hasTasksInFuture on the first later
                // task.
                return true
            }
        }
        return false
    }

    /**
     * Method to get pie chart data.
     * @param enhancedStudyPlanInfo [EnhancedStudyPlanInfo] for the study plan.
     * @return [Array] of [ChartData].
     */
    private fun getPieChartData(enhancedStudyPlanInfo: EnhancedStudyPlanInfo): Array<ChartData> {
        // Three slices from the info's percent methods, in the order completed, overdue and
        // incomplete; only the completed slice glows. Color arguments are passed as resolved color
        // ints.
        return arrayOf(
            ChartData(
                value = enhancedStudyPlanInfo.completedPercent().toFloat(),
                name = "${enhancedStudyPlanInfo.completedPercent()}%",
                type = getString(R.string.completed),
                chartColorResId = resources.getColor(R.color.green_63BC42, null),
                glowColorResId = resources.getColor(R.color.green_63BC42_26_opacity, null),
                drawGlow = true
            ),
            ChartData(
                value = enhancedStudyPlanInfo.overDuePercent().toFloat(),
                name = "${enhancedStudyPlanInfo.overDuePercent()}%",
                type = getString(R.string.overdue),
                chartColorResId = resources.getColor(R.color.red_BA1A1A, null),
                glowColorResId = resources.getColor(R.color.task_overdueAccent, null),
                drawGlow = false
            ),
            ChartData(
                value = enhancedStudyPlanInfo.incompletePercent().toFloat(),
                name = "${enhancedStudyPlanInfo.incompletePercent()}%",
                type = getString(R.string.incomplete),
                chartColorResId = resources.getColor(R.color.omitted, null),
                glowColorResId = resources.getColor(R.color.opacity_24_omitted, null),
                drawGlow = false
            ),
        )
    }

    /**
     * Method to set the text for the task count layout.
     * @param color [Int] color for the task count.
     * @param label [String] label for the task count.
     * @param count [String] count for the task count.
     */
    private fun View.setTaskCountLayout(@ColorInt color: Int, label: String, count: String) {
        // Makes the row visible before filling it; missing children are skipped through ?.
        visible()
        findViewById<TextView>(R.id.task_status_label)?.text =
            label
        findViewById<TextView>(R.id.task_status_count)?.text =
            count
        findViewById<CardView>(R.id.task_status_color)?.setCardBackgroundColor(
            color
        )
    }

    /**
     * Opens the previous tests screen. The drawer is then moved to "QBANK" first and to the
     * screen's tag second.
     */
    private fun navigateToPreviousTest() {
        val fm = activity.getValidFragmentManager() ?: return
        fm.beginTransaction()
            .setDefaultAnimations()
            .replace(
                R.id.container_body,
                PreviousTestFragmentKotlin(),
                QbankConstantsKotlin.getPreviousTestTag(context)
            )
            .commitAllowingStateLoss()
        val drawerFrag =
            fm.findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin
        drawerFrag?.updateNavigator("QBANK")
        drawerFrag?.updateNavigator(QbankConstantsKotlin.getPreviousTestTag(context))

    }

    /**
     * Opens the create test screen and updates the drawer in the same two steps as
     * navigateToPreviousTest.
     */
    private fun navigateToCreateTest() {
        val fm = activity.getValidFragmentManager() ?: return
        fm.beginTransaction()
            .setDefaultAnimations()
            .replace(
                R.id.container_body,
                CreateTestFragment(),
                QbankConstantsKotlin.getCreateTestTag(context)
            )
            .commitAllowingStateLoss()

        val drawerFrag =
            fm.findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin
        drawerFrag?.updateNavigator("QBANK")
        drawerFrag?.updateNavigator(QbankConstantsKotlin.getCreateTestTag(context))
    }


    /**
     * Opens the overall performance screen under the tag "Overall" and gives the drawer the full
     * path from QBANK through Performance to Overall.
     */
    private fun navigateToOverAllPerformance() {
        val fm = activity.getValidFragmentManager() ?: return
        fm.beginTransaction()
            .setDefaultAnimations()
            .replace(
                R.id.container_body,
                OverallPerformanceFragmentKotlin(),
                "Overall"
            )
            .commitAllowingStateLoss()
        (fm.findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin)?.updateNavigator(
            listOf(
                "QBANK",
                "Performance",
                "Overall"
            )
        )
    }

    /**
     * Shows an alert that all questions of the topic were already studied and offers to generate a new test.
     * @param userTask [UserTask] object.
     * @param updateStudyTaskRequest [UpdateStudyTaskRequest] object.
     */
    private fun showNoUnusedQuestionsAlert(
        userTask: UserTask,
        updateStudyTaskRequest: UpdateStudyTaskRequest
    ) {
        // Yes regenerates the test with every question mode except UNUSED, CUSTOM and ALL, sent as
        // their ids joined by commas. No only dismisses the alert.
        activity?.let {
            it.showAlertDialog(
                title = getString(R.string.warning),
                message = getString(R.string.you_have_already_studied_all_the_questions_of_the_topic_do_you_still_want_to_generate_a_new_test),
                cancellable = true,
                positiveLabel = getString(R.string.yes),
                negativeLabel = getString(R.string.no),
                onPositiveClick = {
                    it.dismiss()
                    generateTest(
                        userTask = userTask,
                        updateStudyTaskRequest = updateStudyTaskRequest,
                        questionModes = QbankEnumsKotlin.QuestionMode.entries.filter { questionMode ->
                            questionMode != QbankEnumsKotlin.QuestionMode.UNUSED && questionMode != QbankEnumsKotlin.QuestionMode.CUSTOM && questionMode != QbankEnumsKotlin.QuestionMode.ALL
                        }.map { questionMode ->
                            questionMode.questionModeId
                        }.joinToString(separator = ",")
                    )
                },
                onNegativeClick = { it.dismiss() }
            )
        }
    }

    /**
     * Method to generate a new test.
     * @param userTask [UserTask] object.
     * @param updateStudyTaskRequest [UpdateStudyTaskRequest] object.
     * @param questionModes Comma separated question mode ids.
     */
    private fun generateTest(
        userTask: UserTask,
        updateStudyTaskRequest: UpdateStudyTaskRequest,
        questionModes: String
    ) {
        viewModel.isLoading.set(true)
        studyPlanViewModel.generateNewTest(
            userTask = userTask,
            updateStudyTaskRequest = updateStudyTaskRequest,
            topLevelProduct = requireActivity().getTopLevelProduct(),
            qbankId = qBankId,
            isTablet = requireActivity().isTablet(),
            formId = requireActivity().getFormId(),
            questionModes = questionModes
        )
    }

    /**
     * TAG names this screen to the task handler; the other two constants name the preference file
     * and key that hold the chosen section.
     */
    companion object {
        const val TAG = "EnhancedDashboardFragment"
        private const val SECTION_SHARED_PREF = "SECTION_CREATION_VALUES"
        private const val SECTION_ID_KEY = "SECTION_ID"
    }
}
