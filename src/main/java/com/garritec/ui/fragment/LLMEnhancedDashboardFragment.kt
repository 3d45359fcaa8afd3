/*
 * Builds a study-plan dashboard. onViewCreated sets up two fragment-scoped view models and
 * registers observers. It then either replays the cached dashboard data or requests a fresh
 * summary, and either path ends in setUpUI. setUpUI fills in the user's name, three
 * capsule-switched panels (overall progress, module progress and achievements), and today's
 * study-planner tasks. Task taps go through StudyPlannerTaskOperationHandler into
 * StudyPlannerViewModel, and its events return here to launch a generated test, show a dialog, or
 * patch completion counts in place. viewModel.data is the state every renderer reads, and
 * viewModel.isLoading is cleared by each StudyPlannerViewModel observer.
 */
package com.garritec.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garritec.R
import com.garritec.adapters.AchievementPagerAdapter
import com.garritec.adapters.CustomBindingAdaptersKotlin
import com.garritec.adapters.StudyPlannerTaskOperation
import com.garritec.adapters.StudyPlannerTasksListAdapter
import com.garritec.bean.Achievement
import com.garritec.bean.EnhancedStudyPlanInfo
import com.garritec.bean.ModuleProgress
import com.garritec.bean.UpdateStudyTaskRequest
import com.garritec.bean.UserTask
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.customcontrol.draw.ChartData
import com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin
import com.garritec.databinding.FragmentLlmEnhancedDashboardBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getFormId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.isTablet
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.recycleradapters.ModuleProgressAdapter
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QBankStringResourceProvider
import com.garritec.util.QbankEnumsKotlin.LLMDashboardAchievements
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.util.QbankEnumsKotlin.SyllabusType
import com.garritec.util.StudyPlannerTaskOperationHandler
import com.garritec.viewmodel.EnhancedDashboardViewModel
import com.garritec.viewmodel.StudyPlannerViewModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Hosted by an activity whose application context supplies the Retrofit service, the subscription,
 * the user info and a slot for the generated test. If that context cannot be resolved, the
 * fragment shows no view.
 */
class LLMEnhancedDashboardFragment : Fragment() {
    /**
     * Assigned only in onCreateView. onViewCreated runs only when onCreateView returned a view,
     * and that happens only after this field is set, so the !! dereferences in onViewCreated
     * depend on this order.
     */
    private var qBankApplication: QbankApplication? = null
    /**
     * Read from the activity in onViewCreated. It selects the Themis branches for module progress
     * and the tasks adapter, and it is sent with the summary request and with test generation.
     */
    private var qBankId = 0
    /**
     * Inflated only in the branch of onCreateView where the application context exists. Every
     * later method assumes that branch ran.
     */
    private lateinit var binding: FragmentLlmEnhancedDashboardBinding

    private lateinit var viewModel: EnhancedDashboardViewModel
    private lateinit var studyPlanViewModel: StudyPlannerViewModel
    /**
     * Rebuilt every time setTasksRecyclerView runs. It is nullable so the toggle observer can call
     * it safely before any task list exists, or when the study plan is absent.
     */
    private var tasksAdapter: StudyPlannerTasksListAdapter? = null
    /**
     * Held so setAchievements can detach the previous mediator before attaching a new one.
     * setAchievements runs on every setUpUI and every toggle result, and all of them target the
     * same ViewPager2 and TabLayout.
     */
    private var achievementsMediator: TabLayoutMediator? = null
    /**
     * Held for the same reason as the mediator. Without unregistering, each refresh would add one
     * more page callback to the pager.
     */
    private var achievementsPageCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null here means Android never calls onViewCreated, so no observers or requests
        // are set up for this instance.
        activity?.qBankApplicationContext()?.let {
            qBankApplication = it
            binding = FragmentLlmEnhancedDashboardBinding.inflate(inflater, container, false)
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the toolbar and the current fragment tag to "Dashboard" before any data loads, so
        // the title is correct while the request is in flight.
        requireActivity().apply {
            hideAllToolbarOptions()
            updateToolbarTitle("Dashboard")
            updateCurrentFragmentTag("Dashboard")
            qBankId = getQBankId()
        }

        (activity as? SubscriptionActivity)?.setUpMessageCenterIcon(null, null)

        // Both view models are scoped to this fragment rather than its view. They therefore
        // outlive view recreation, which is what makes the cached viewModel.data check below
        // useful.
        viewModel = ViewModelProviders.of(this)[EnhancedDashboardViewModel::class.java]
        // The service must be injected before getDashboardSummary or any task operation, because
        // the view models take it from the application rather than creating their own.
        viewModel.initializeService(qBankApplication!!.retrofitApiService)

        studyPlanViewModel = ViewModelProviders.of(this)[StudyPlannerViewModel::class.java]
        studyPlanViewModel.initializeService(qBankApplication!!.retrofitApiService)

        // Exposes the view model to the layout's data binding, for example for the isLoading flag
        // the task handler toggles.
        binding.viewModel = viewModel

        // Observers are attached before the replay or fetch below, so the onDataFetched event
        // fired at 123 or by the request has a listener.
        addObservers()

        // Reuses data already held by the view model unless the study planner has flagged
        // reloadTasksData. Firing onDataFetched rebuilds the UI from memory without a network
        // call.
        if (viewModel.data != null && !studyPlanViewModel.reloadTasksData) {
            viewModel.onDataFetched.call()
            return
        }
        // formId is read through !! on the subscription, while contentgroupId is allowed to be
        // null when the product has no content group.
        viewModel.getDashboardSummary(
            qBankId,
            qBankApplication!!.subscription.formId,
            qBankApplication?.subscription?.productNew?.contentgroupId
        )
    }

    /**
     * Every observer uses viewLifecycleOwner, so it is dropped when the view is destroyed and
     * registered again with the next view. This avoids duplicate callbacks after a back-stack
     * return.
     */
    private fun addObservers() {
        viewModel.apply {
            // The single entry point into rendering. Both the cached replay and a finished summary
            // request arrive here.
            onDataFetched.observe(viewLifecycleOwner) {
                setUpUI()
            }
            exception.observe(viewLifecycleOwner) { exception ->
                activity?.showExceptionAlertDialog(exception)
            }
        }

        studyPlanViewModel.apply {
            exception.observe(viewLifecycleOwner) { exception ->
                viewModel.isLoading.set(false)
                activity?.showExceptionAlertDialog(exception)
            }

            // Task Actions Observers...
            generateNewTestSuccessfulEvent.observe(viewLifecycleOwner) { event ->
                event?.let { (subscriptionTaskUniqueId, syllabusType, isReviewMode) ->
                    viewModel.isLoading.set(false)

                    // The view model's generated test. When it is null despite the success event,
                    // the elvis branch shows error dialog code 4 instead of launching.
                    generatedTest?.also { test ->
                        activity?.getValidContext()?.qBankApplicationContext()?.apply {
                            generateExam = null
                            generatedTest = test
                            createTestCriteria = null
                        }
                        // The extras tell LaunchTestActivity which study task the test belongs to,
                        // its syllabus type, whether it opens in review mode, and that it came
                        // from the dashboard.
                        Intent(context, LaunchTestActivity::class.java).apply {
                            putExtra(
                                "IS_REVIEW_MODE",
                                isReviewMode
                            )
                            putExtra(
                                "SUBSCRIPTION_TASK_UNIQUE_ID",
                                subscriptionTaskUniqueId
                            )
                            putExtra(
                                "IS_FROM_DASHBOARD",
                                true
                            )
                            putExtra(
                                "SYLLABUS_TYPE_ID",
                                syllabusType
                            )
                            startActivity(this)
                        }
                        // The host activity is finished right after launching the test, so leaving
                        // the test does not return to this dashboard instance.
                        activity?.finish()
                    }
                        ?: activity?.showAlertDialogWithErrorCode(4) {
                            it.dismiss()
                        }
                }
            }
            // Fires when the topic has no unused questions left. The pair carries the task and its
            // update request, so the dialog can retry with a wider set of question modes.
            onAllUnusedQuestionsAttempted.observe(viewLifecycleOwner) { (task, request) ->
                viewModel.isLoading.set(false)
                showNoUnusedQuestionsAlert(task, request)
            }
            // Purely informational. The popup has only an OK button and triggers no further
            // request.
            summativeAssessmentPopUpEvent.observe(viewLifecycleOwner) {
                viewModel.isLoading.set(false)
                showSummativeAssessmentPopup()
            }
            // Task statuses are patched in place instead of refetching. A toggleAction of 1 moves
            // the completed count up by the number of toggled tasks and any other value moves it
            // down by that number. The count is
            // then clamped to 0..noOfAllTasks, so the "n/m" text and the pie chart never show more
            // than all tasks or fewer than zero.
            toggleMarkAsCompleteTasksResult.observe(viewLifecycleOwner) { (taskIds, toggleAction) ->
                viewModel.data?.enhancedStudyPlanInfo?.upcomingTasks?.forEach {
                    // Only tasks whose IDs were toggled are patched. Their new status comes from
                    // UserTask.getUpdatedTaskStatus, based on the parsed planned start date and
                    // the same toggleAction.
                    if (taskIds.contains(it.subscriptionTaskUniqueId))
                        it.taskStatus = it.getUpdatedTaskStatus(
                            StudyPlannerViewModel.parseDateWithISOFormat(it.plannedStartDate),
                            toggleAction
                        )
                }

                viewModel.data?.enhancedStudyPlanInfo?.apply {
                    // Example: 9 of 10 complete and three tasks toggled with action 1 gives 12,
                    // which becomes 10. Two complete and three toggled with action 0 gives -1,
                    // which becomes 0.
                    noOfCompletedTasks += if (toggleAction == 1) taskIds.size else -taskIds.size
                    if (noOfCompletedTasks > noOfAllTasks) {
                        noOfCompletedTasks = noOfAllTasks
                    } else if (noOfCompletedTasks < 0) {
                        noOfCompletedTasks = 0
                    }
                    // Rebuilds the task card from the patched data, and this also creates a fresh
                    // tasksAdapter. The adapter call on the next line therefore acts on that new
                    // adapter.
                    setStudyPlannerTasks()
                }
                tasksAdapter?.toggleMarkAsFinishedForTasks(Pair(taskIds, toggleAction))
                // The progress text, the pie chart and the achievement flags all read the patched
                // counts, so each is redrawn after the count changes.
                setOverAllProgress()
                setAchievements()

                viewModel.isLoading.set(false)
            }
        }
    }

    /**
     * Nothing is drawn unless the application is available. The capsules are set first so the
     * correct panel is visible before the panels are filled.
     */
    private fun setUpUI() {
        qBankApplication?.let {
            // A missing first or last name becomes an empty string, so two missing names produce a
            // single space rather than the text "null".
            binding.firstName.text =
                (it.userInfo.firstName ?: "") + " " + (it.userInfo.lastName ?: "")
            setCapsules()
            setOverAllProgress()
            setModuleProgress()
            setAchievements()
            setStudyPlannerTasks()
            binding.dashboardMainLayout.visible()
        }
    }

    /**
     * Chooses between two states. With enhancedStudyPlanInfo present, the upcoming-tasks card is
     * shown and filled. Without it, the "set up your study plan" prompt is shown instead.
     */
    private fun setStudyPlannerTasks() {
        // The let block's value is the result of the safe call that sets the View plan listener.
        // It is Unit only when study info exists and the view_plan view is found, and null
        // otherwise.
        val viewPlanLinked = viewModel.data?.enhancedStudyPlanInfo?.let {
            binding.setUpStudyPlan.apply {
                root.gone()
            }
            binding.upcomingTasks.apply {
                visible()
                setTasksRecyclerView(it)
            }
            binding.upcomingTasks.findViewById<View>(R.id.view_plan)?.setOnClickListener {
                navigateToStudyPlanScreen()
            }
        }
        // Exit if study planner data exists and the "View plan" link is present
        if (viewPlanLinked != null) return

        // Hide Upcoming Tasks - Since there are no tasks...
        binding.upcomingTasks.gone()

        // "Set up your Study Plan" Layout
        binding.setUpStudyPlan.apply {
            root.visible()
            // One label string is reused for the header, inserted into the description, and used
            // for the button text, so all three stay consistent.
            val label = getString(R.string.header_item_directed_study)
            studyPlanLabelTv.text = label
            setUpYourStudyPlanDescription.text =
                getString(R.string.set_up_your_study_plan_desc, label)
            setUpYourStudyPlanButton.text = getString(R.string.setup_your_study_plan, label)
            setUpYourStudyPlanButton.setOnClickListener { navigateToStudyPlanScreen() }
        }
    }

    private fun setTasksRecyclerView(enhancedStudyPlanInfo: EnhancedStudyPlanInfo) {
        // Computed before the adapter is built. It also writes today's date into the card header
        // as a side effect.
        val todaysTasks = getTodayTasks(enhancedStudyPlanInfo)
        binding.upcomingTasks.findViewById<RecyclerView>(R.id.tasks_recycler_view)?.apply {
            // The task-type setting with a null taskTypeId is treated as the custom-task entry.
            // When no such entry exists, the color defaults to the CUSTOM_TASK enum color.
            val customTaskDetails =
                enhancedStudyPlanInfo.settings?.taskTypeSettings?.find { it.taskTypeId == null }
            val taskColor = customTaskDetails?.taskColor
                ?: StudyPlannerTaskType.CUSTOM_TASK.taskColor
            // The callback ignores events with a null value and drops the third argument.
            // Everything else goes to handleTaskOperation.
            tasksAdapter = StudyPlannerTasksListAdapter(
                "LLMEnhancedDashboardFragment", taskColor, CommonUtils.isThemisProduct(qBankId),
                { taskOperation, value, _ ->
                    value?.let { handleTaskOperation(taskOperation, value) }
                }
            )
            // A new vertical LinearLayoutManager is set each time, together with the new adapter,
            // so no state from a previous adapter carries over.
            layoutManager = LinearLayoutManager(
                this@LLMEnhancedDashboardFragment.context, RecyclerView.VERTICAL, false
            )
            adapter = tasksAdapter
            setLayout(todaysTasks)
        }
    }

    private fun handleTaskOperation(taskOperation: StudyPlannerTaskOperation, itemData: Any) {
        // A new handler is built for each operation. It shares the dashboard's isLoading so the
        // spinner shows here. The plan's pace is passed along and may be null when settings are
        // missing.
        activity.getValidContext()?.let { context ->
            StudyPlannerTaskOperationHandler(
                tag = "EnhancedDashboardFragment",
                activity = context,
                viewModel = studyPlanViewModel,
                itemData = itemData,
                isLoading = viewModel.isLoading,
                taskOperation = taskOperation,
                pace = viewModel.data?.enhancedStudyPlanInfo?.settings?.pace
            ).handleTaskOperation()
        }
    }

    /**
     * The empty case picks one of three outcomes in order. Future tasks show a "nothing today,
     * view your plan" message. Only overdue tasks hide the whole card. Otherwise a "plan finished"
     * message is shown.
     */
    private fun setLayout(todaysTasks: ArrayList<UserTask>) {
        binding.upcomingTasks.apply {
            if (todaysTasks.isEmpty()) {
                findViewById<View>(R.id.no_tasks_info_layout).visible()
                val desc1 = findViewById<TextView>(R.id.desc_1)
                val desc2 = findViewById<TextView>(R.id.desc_2)
                val thumbsUpImage = findViewById<ImageView>(R.id.thumbs_up_icon)
                thumbsUpImage.visible()
                when {
                    // Checked before overdue tasks, so a plan with both future and overdue tasks
                    // shows the "view plan" message rather than hiding the card.
                    hasTasksInFuture() -> {
                        thumbsUpImage.setImageResource(R.drawable.study_plan_not_created)
                        desc1.apply {
                            visible()
                            text = getString(R.string.today_tasks_empty_title)
                        }
                        desc2.apply {
                            visible()
                            text = getString(R.string.click_on_view_plan)
                        }
                    }

                    // Consider overdue tasks too (sometimes user may have only overdue tasks)...
                    hasOverDueTasks() -> binding.upcomingTasks.gone()

                    else -> {
                        // Reached only when there are no tasks today, none in the future and none
                        // overdue, which is treated as a finished plan.
                        thumbsUpImage.setImageResource(R.drawable.plan_finished)
                        desc1.apply {
                            visible()
                            with(CustomBindingAdaptersKotlin) {
                                setFormattedStudyPlanText(R.string.you_completed_your_study_plan)
                            }
                        }
                        desc2.apply {
                            visible()
                            text = getString(R.string.continue_studying_by_reviewing_incorrect_questions)
                        }
                    }
                }
                // In every empty outcome the generic description and the list are hidden, so only
                // the message chosen above remains.
                findViewById<View>(R.id.no_tasks_desc).gone()
                findViewById<View>(R.id.tasks_recycler_view).gone()
            } else {
                findViewById<View>(R.id.no_tasks_info_layout).gone()
                findViewById<View>(R.id.tasks_recycler_view).visible()
                // Non-empty case. The adapter gets today's tasks together with the plan settings,
                // which may be null.
                tasksAdapter?.setUpTasksInDashboard(
                    todaysTasks,
                    viewModel.data?.enhancedStudyPlanInfo?.settings
                )
                // Resets the scroll to the first task on every refresh, including refreshes after
                // a toggle.
                findViewById<RecyclerView>(R.id.tasks_recycler_view)?.scrollToPosition(0)
            }
        }
    }

    /**
     * Missing study info counts as zero overdue tasks, so that case falls through to "plan
     * finished" in setLayout.
     */
    private fun hasOverDueTasks(): Boolean =
        (viewModel.data?.enhancedStudyPlanInfo?.overDueTaskCount() ?: 0) > 0


    /**
     * A task counts as "today" only when its parsed start equals today's date at 00:00 exactly. A
     * parsed value with any other time never matches.
     */
    private fun getTodayTasks(
        enhancedStudyPlanInfo: EnhancedStudyPlanInfo
    ): ArrayList<UserTask> {
        val list = arrayListOf<UserTask>()
        val today = LocalDateTime.of(LocalDate.now(), LocalTime.MIN)
        // Uses the device locale, so the month name in the header date is localized.
        val simpleDateFormat = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())
        binding.upcomingTasks.findViewById<TextView>(R.id.week_date)?.apply {
            text = simpleDateFormat.format(
                Date(
                    today.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                )
            )
        }
        // A null upcomingTasks list yields an empty result, which sends setLayout into its
        // no-tasks branch.
        enhancedStudyPlanInfo.upcomingTasks?.forEach {
            if (today == StudyPlannerViewModel.parseDateWithISOFormat(it.plannedStartDate)) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Uses a strict comparison against today's midnight, so a task parsed as exactly today 00:00
     * does not count as future.
     */
    private fun hasTasksInFuture(): Boolean {
        val today = LocalDateTime.of(LocalDate.now(), LocalTime.MIN)
        return (viewModel.data?.enhancedStudyPlanInfo?.upcomingTasks?.any { apiItem ->
            StudyPlannerViewModel.parseDateWithISOFormat(apiItem.plannedStartDate)
                .compareTo(today) > 0
        } == true)
    }

    /**
     * Two columns. Each cell is one label and percent pair from getModuleData, in the order that
     * method adds them.
     */
    private fun setModuleProgress() {
        binding.moduleProgressLayout.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            layoutManager =
                GridLayoutManager(
                    this.context, 2
                )
            adapter = ModuleProgressAdapter(getModuleData())
        }
    }

    /**
     * Builds label and percent pairs, skipping any module whose value is null. Missing data falls
     * back to a default ModuleProgress.
     */
    private fun getModuleData(): List<Pair<String, Int>> {
        val moduleProgress =
            viewModel.data?.enhancedStudyPlanInfo?.moduleProgress ?: ModuleProgress()
        val moduleProgressList = mutableListOf<Pair<String, Int>>()

        // The Themis LLM branch lists up to ten modules in a fixed order without checking
        // subscription features. The other branch gates each of up to six modules on a
        // course-feature check.
        if (CommonUtils.isThemisLLM(qBankId)) {
            moduleProgress.outlines?.let {
                moduleProgressList.add(Pair(getString(R.string.outlines), it))
            }
            moduleProgress.practiceExams?.let {
                moduleProgressList.add(Pair(getString(R.string.practice_exams), it))
            }
            moduleProgress.lectures?.let {
                moduleProgressList.add(Pair(getString(R.string.lectures), it))
            }
            moduleProgress.essayExams?.let {
                moduleProgressList.add(Pair(getString(R.string.essay_exams), it))
            }
            moduleProgress.summativeAssessments?.let {
                moduleProgressList.add(Pair(getString(R.string.summative_assts), it))
            }
            moduleProgress.flashcards?.let {
                moduleProgressList.add(Pair(getString(R.string.flashcards), it))
            }
            moduleProgress.mbePQs?.let {
                moduleProgressList.add(
                    Pair(
                        getString(SyllabusType.getSyllabusTypeTitleResId(SyllabusType.MBE_PQ.syllabusTypeId)),
                        it
                    )
                )
            }
            moduleProgress.gradedEssays?.let {
                moduleProgressList.add(Pair(getString(R.string.graded_essays), it))
            }
            moduleProgress.essayPQs?.let {
                moduleProgressList.add(Pair(getString(R.string.essay_pqs), it))
            }
            moduleProgress.qBank?.let {
                moduleProgressList.add(
                    Pair(
                        getString(QBankStringResourceProvider.getMBEQBankTitleResId()),
                        it
                    )
                )
            }
        } else {
            // The subscription may be null here. It is passed as-is to each
            // CourseFeatureUtilsKotlin check and to the lectures title lookup.
            val subscription = qBankApplication?.subscription

            if (CourseFeatureUtilsKotlin.isOutlines(subscription)) {
                moduleProgress.outlines?.let {
                    moduleProgressList.add(Pair(getString(R.string.outlines), it))
                }
            }

            if (CourseFeatureUtilsKotlin.isPracticeExamsEnabled(subscription)) {
                moduleProgress.practiceExams?.let {
                    moduleProgressList.add(Pair(getString(R.string.practice_exams), it))
                }
            }

            if (CourseFeatureUtilsKotlin.isShowLectures(subscription)) {
                moduleProgress.lectures?.let {
                    moduleProgressList.add(
                        Pair(
                            getString(
                                QBankStringResourceProvider.getLecturesTitleResId(
                                    subscription
                                )
                            ), it
                        )
                    )
                }
                // Nested inside the lectures check, so summative assessments appear only when
                // lectures are shown and the subscription also has syllabus assessments.
                if (CourseFeatureUtilsKotlin.hasSyllabusAssessments(subscription)) {
                    moduleProgress.summativeAssessments?.let {
                        moduleProgressList.add(
                            Pair(
                                getString(R.string.header_item_sim_qbank),
                                it
                            )
                        )
                    }
                }
            }

            if (CourseFeatureUtilsKotlin.isReadyDecksEnabled(subscription)) {
                moduleProgress.flashcards?.let {
                    moduleProgressList.add(Pair(getString(R.string.flashcards), it))
                }
            }

            // Practice sessions exist only in this branch. Essay, graded essay, MBE PQ and QBank
            // entries exist only in the Themis branch.
            if (CourseFeatureUtilsKotlin.isPracticeSessions(subscription)) {
                moduleProgress.practiceSessions?.let {
                    moduleProgressList.add(Pair(getString(R.string.practice_sessions), it))
                }
            }
        }

        return moduleProgressList
    }

    /**
     * Fills the overall-progress panel. When there is no study info, the counter shows "0/0", both
     * averages show "0%", and the pie chart gets its single placeholder slice.
     */
    private fun setOverAllProgress() {
        binding.overallProgressLayout.apply {
            findViewById<CustomTextView>(R.id.tasks_completed).text =
                viewModel.data?.enhancedStudyPlanInfo?.run {
                    "$noOfCompletedTasks/$noOfAllTasks"
                } ?: "0/0"
            findViewById<OverallPerformancePieChartKotlin>(R.id.tasks_progress_pie_chart)?.apply {
                visible()
                useBoldTypeface = true
                useRoundCaps = true
                valueColorResId = R.color.black_1b1b1f
                typeColorResId = R.color.black_1b1b1f
                init(getPieChartData(viewModel.data?.enhancedStudyPlanInfo))
            }
            // Remaining share of today's work relative to the whole plan. For example, 90 minutes
            // planned today, 30 done and 600 in total gives 60/600, which is 10%. Done beyond
            // planned floors at 0%, and a zero total gives "0%".
            findViewById<CustomTextView>(R.id.recommended_average).text =
                "${viewModel.data?.enhancedStudyPlanInfo?.run {
                    if (totalPlannedMinutes == 0)
                        "0"
                    else
                        ((max(todayPlannedMinutes - todayCompletedMinutes, 0).toFloat() / totalPlannedMinutes) * 100f).roundToInt()
                            .toString()
                } ?: "0"}%"

            // Shown as delivered by the server, with a "0%" fallback when the value is missing.
            findViewById<CustomTextView>(R.id.student_average).text = "${
                viewModel.data?.enhancedStudyPlanInfo?.taskCompletionAverage ?: "0"
            }%"
        }
    }

    /**
     * Example: 7 of 9 tasks gives 77.77, which floors to 77. That yields slices of 77 ("77%") and
     * 23 ("23%"). Zero tasks yields 0 and 100.
     */
    private fun getPieChartData(enhancedStudyPlanInfo: EnhancedStudyPlanInfo?): Array<ChartData> {
        enhancedStudyPlanInfo?.let {
            val completePercentage =
                if (it.noOfAllTasks == 0) "0" else "${
                    floor(
                        100f * (it.noOfCompletedTasks.toFloat()) / it.noOfAllTasks.toFloat()
                    ).roundToInt()
                }"
            val completePercentageValue = completePercentage.toFloat()
            val completePercentageTitle = "$completePercentage%"
            val incompletePercentageValue =
                (100 - completePercentage.toFloat()).roundToInt().toString()
            val incompletePercentageTitle = "$incompletePercentageValue%"

            return arrayOf(
                ChartData(
                    completePercentageValue,
                    completePercentageTitle,
                    getString(R.string.completed),
                    resources.getColor(R.color.acolor, null),
                    resources.getColor(R.color.opacity_30_acolor, null),
                    true
                ),
                ChartData(
                    incompletePercentageValue.toFloat(),
                    incompletePercentageTitle,
                    getString(R.string.incomplete),
                    resources.getColor(R.color.grey_808080, null),
                    resources.getColor(R.color.opacity_30_grey_808080, null),
                    false
                ),
            )
        } ?: run {
            // Without study info, a single slice of value 100 is drawn in the unused-accent color,
            // labelled "0%" completed.
            return arrayOf(
                ChartData(
                    100f,
                    "0%",
                    getString(R.string.completed),
                    resources.getColor(R.color.perform_unused_accent, null),
                    resources.getColor(R.color.perform_unused_accent, null),
                    true
                )
            )
        }
    }

    /**
     * Applies the current selection first, so a selectedCapsuleIndex that survived in the view
     * model is shown again. Each listener stores a new index and redraws all three capsules.
     */
    private fun setCapsules() {
        onCapsuleSelected()
        // The capsule views are nullable in the binding. On a layout without them, no listener is
        // attached and the index only changes through the view model.
        binding.overallProgressCapsule?.setOnClickListener {
            viewModel.selectedCapsuleIndex = 0
            onCapsuleSelected()
        }
        binding.moduleProgressCapsule?.setOnClickListener {
            viewModel.selectedCapsuleIndex = 1
            onCapsuleSelected()
        }
        binding.achievementsCapsule?.setOnClickListener {
            viewModel.selectedCapsuleIndex = 2
            onCapsuleSelected()
        }
    }

    private fun onCapsuleSelected() {
        // Everything here, including panel visibility, runs only when the horizontal scroll view
        // exists. Without it, the panels keep their layout-defined visibility.
        binding.horizontalScrollView?.let {
            setCapsuleLayout(
                binding.overallProgressCapsule,
                getString(R.string.overall_progress),
                (viewModel.selectedCapsuleIndex == 0)
            )
            setCapsuleLayout(
                binding.moduleProgressCapsule,
                getString(R.string.module_progress),
                (viewModel.selectedCapsuleIndex == 1)
            )
            setCapsuleLayout(
                binding.achievementsCapsule,
                getString(R.string.achievements),
                (viewModel.selectedCapsuleIndex == 2)
            )

            // Toggle the visibility of layout based on the selected index
            binding.overallProgressLayout?.visibleOrGone(viewModel.selectedCapsuleIndex == 0)
            binding.moduleProgressLayout?.visibleOrGone(viewModel.selectedCapsuleIndex == 1)
            binding.achievementsLayout?.visibleOrGone(viewModel.selectedCapsuleIndex == 2)

            // Scrolls fully to the edge for the first or last capsule so it is not cut off. The
            // middle capsule leaves the scroll position unchanged.
            when (viewModel.selectedCapsuleIndex) {
                0 -> it.fullScroll(View.FOCUS_LEFT)
                2 -> it.fullScroll(View.FOCUS_RIGHT)
                else -> {
                    // Do nothing
                }
            }
        }
    }

    private fun setCapsuleLayout(parentView: View?, labelName: String, isSelected: Boolean) {
        parentView?.apply {
            findViewById<CardView>(R.id.capsule_card_view).apply {
                // Selected capsules get 4dp of elevation, converted to pixels, and a white card.
                // Unselected ones are flat on gray.
                elevation = CommonUtils.convertDpToPixel(resources, if (isSelected) 4f else 0f)
                setCardBackgroundColor(
                    resources.getColor(
                        if (isSelected) R.color.white
                        else R.color.gray_E8E9EC,
                        null
                    )
                )
            }
            // The check icon and the darker text color mark the selected capsule. Both are reset
            // on every call, so exactly one capsule matches the index.
            findViewById<View>(R.id.selected_icon).visibleOrGone(isSelected)
            findViewById<CustomTextView>(R.id.capsule_name).apply {
                text = labelName
                setTextColor(
                    resources.getColor(
                        if (isSelected) R.color.black_1b1b1f
                        else R.color.black_45464f,
                        null
                    )
                )
            }
        }
    }

    /**
     * Reuses an existing instance with the same tag when there is one. commitAllowingStateLoss
     * lets the replace run even after the activity state is saved, instead of throwing.
     */
    private fun navigateToStudyPlanScreen() {
        activity.getValidFragmentManager()?.apply {
            val fragment = findFragmentByTag("StudyPlannerChooseYourPlanTypeFragment")
                ?: StudyPlannerChooseYourPlanTypeFragment()
            beginTransaction().setDefaultAnimations()
                .replace(
                    R.id.container_body, fragment,
                    "StudyPlannerChooseYourPlanTypeFragment"
                ).commitAllowingStateLoss()

            // To update the navigation drawer title highlight - which is similar to the title of current fragment...
            (findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin)?.updateNavigator(
                "Study Planner"
            )
        }
    }

    /**
     * Rebuilds the achievements pager from the current overall percentage. It is called on the
     * first render and after each completion toggle.
     */
    private fun setAchievements() {
        binding.achievementsLayout.apply {
            val achievementsViewPager = findViewById<ViewPager2>(R.id.achievementsViewPager)
            val indicatorTabLayout = findViewById<TabLayout>(R.id.pageIndicator)
            val leftArrowButton = findViewById<CustomTextView>(R.id.leftArrow)
            val rightArrowButton = findViewById<CustomTextView>(R.id.rightArrow)
            val achievementsList =
                getAchievementsList(getOverallStudyPlanProgress(viewModel.data?.enhancedStudyPlanInfo))

            achievementsViewPager.adapter =
                AchievementPagerAdapter(achievementsList, requireActivity().isTablet())

            // Attach TabLayout with ViewPager2
            achievementsMediator?.detach()
            achievementsMediator = TabLayoutMediator(
                indicatorTabLayout,
                achievementsViewPager,
                { tab, _ ->
                    tab.view.isClickable = false
                })
            achievementsMediator?.attach()

            achievementsPageCallback?.let { achievementsViewPager.unregisterOnPageChangeCallback(it) }
            achievementsPageCallback = object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Example with three pages: at position 0 the left arrow is disabled, and at
                    // position 2 the right arrow is disabled. A null adapter gives a count of 0,
                    // which disables the right arrow.
                    leftArrowButton.isEnabled = position > 0
                    rightArrowButton.isEnabled =
                        position < (achievementsViewPager.adapter?.itemCount ?: 0) - 1
                    updateArrowButtonsState(leftArrowButton, rightArrowButton)
                }
            }
            achievementsPageCallback?.let { achievementsViewPager.registerOnPageChangeCallback(it) }

            // The arrows step one page. Disabled arrows are dimmed by updateArrowButtonsState, and
            // their enabled flag is kept in sync on each page change.
            leftArrowButton.setOnClickListener {
                achievementsViewPager.currentItem = achievementsViewPager.currentItem - 1
            }
            rightArrowButton.setOnClickListener {
                achievementsViewPager.currentItem = achievementsViewPager.currentItem + 1
            }
        }
    }

    /**
     * Dims a disabled arrow to 50% opacity and restores full opacity when enabled. It is called
     * from the page callback after the enabled flags are set.
     */
    private fun updateArrowButtonsState(
        leftArrowButton: CustomTextView,
        rightArrowButton: CustomTextView
    ) {
        if (leftArrowButton.isEnabled) {
            leftArrowButton.alpha = 1f
        } else {
            leftArrowButton.alpha = 0.5f
        }

        if (rightArrowButton.isEnabled) {
            rightArrowButton.alpha = 1f
        } else {
            rightArrowButton.alpha = 0.5f
        }
    }

    /**
     * Each enum entry becomes an Achievement that is active once the percentage reaches its
     * threshold. For example, 80% unlocks the first four. Because when is used as an expression, a
     * new enum entry needs a branch here to compile.
     */
    private fun getAchievementsList(overallPercentage: Int): List<Achievement> {
        return LLMDashboardAchievements.entries.map { achievements ->
            Achievement(
                title = achievements.title,
                activeIconResId = achievements.activeIconResId,
                inactiveIconResId = achievements.inactiveIconResId,
                description = achievements.description,
                isActive = when (achievements) {
                    LLMDashboardAchievements.FRESH_START -> overallPercentage >= 20
                    LLMDashboardAchievements.TESTIMONY -> overallPercentage >= 40
                    LLMDashboardAchievements.DUE_PROCESS -> overallPercentage >= 60
                    LLMDashboardAchievements.THE_VERDICT -> overallPercentage >= 75
                    LLMDashboardAchievements.COURT_APPOINTED -> overallPercentage >= 85
                    // Requires exactly 100, which getOverallStudyPlanProgress returns only when
                    // every task is complete.
                    LLMDashboardAchievements.DE_JURE -> overallPercentage == 100
                }
            )
        }
    }

    /**
     * Same floor formula as the pie chart, with 0 for null info or zero tasks. Example: 199 of 200
     * gives 99.5, which floors to 99, so DE_JURE stays locked until all tasks are done.
     */
    private fun getOverallStudyPlanProgress(enhancedStudyPlanInfo: EnhancedStudyPlanInfo?): Int {
        enhancedStudyPlanInfo?.let {
            if (it.noOfAllTasks == 0)
                return 0
            return floor(
                100f * (it.noOfCompletedTasks.toFloat()) / it.noOfAllTasks.toFloat()
            ).roundToInt()
        }
        return 0
    }

    /**
     * Turns the spinner on before the request. It is turned off by the success,
     * no-unused-questions, summative or exception observer.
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
     * On Yes, all question modes except UNUSED, CUSTOM and ALL are joined as a comma-separated ID
     * list, so the new test can draw from questions already seen.
     */
    private fun showNoUnusedQuestionsAlert(
        userTask: UserTask, updateStudyTaskRequest: UpdateStudyTaskRequest
    ) {
        activity?.showAlertDialog(
            title = getString(R.string.warning),
            message = getString(R.string.you_have_already_studied_all_the_questions_of_the_topic_do_you_still_want_to_generate_a_new_test),
            positiveLabel = getString(R.string.yes),
            negativeLabel = getString(R.string.no),
            onPositiveClick = {
                it.dismiss()
                val questionModes = QuestionMode.entries
                    .filterNot { mode ->
                        mode == QuestionMode.UNUSED ||
                                mode == QuestionMode.CUSTOM ||
                                mode == QuestionMode.ALL
                    }
                    .map { mode ->
                        mode.questionModeId
                    }
                    .joinToString(",")
                generateTest(userTask, updateStudyTaskRequest, questionModes)
            },
            onNegativeClick = { it.dismiss() })
    }

    /**
     * Shown when the summative-assessment event arrives. The observer has already cleared the
     * loading flag at this point.
     */
    private fun showSummativeAssessmentPopup() {
        activity?.showAlertDialog(
            title = getString(R.string.summative_assessment),
            message = getString(R.string.summative_assessment_popup_message),
            positiveLabel = getString(R.string.ok),
            onPositiveClick = {
                it.dismiss()
            })
    }

    companion object {
        /**
         * Same string as the screen name passed to the tasks adapter.
         */
        const val TAG = "LLMEnhancedDashboardFragment"
    }

}
