package com.garritec.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.garritec.R
import com.garritec.adapters.StudyPlannerTaskOperation
import com.garritec.adapters.StudyPlannerTasksListAdapter
import com.garritec.bean.CalendarDate
import com.garritec.databinding.FragmentStudyPlannerCalendarTasksListBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidContext
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.visible
import com.garritec.listeners.DetectSwipeGestureListener
import com.garritec.ui.activity.StudyPlannerAddTaskBottomSheetActivity
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.QBankStringResourceProvider
import com.garritec.viewmodel.StudyPlannerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.util.QbankEnumsKotlin
import android.app.Activity
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.bean.StudyPlannerDateHeader
import com.garritec.bean.UpdateStudyTaskRequest
import com.garritec.bean.UserTask
import com.garritec.extensions.getFormId
import com.garritec.extensions.isTablet
import com.garritec.extensions.takeIfNotEmpty
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.StudyPlannerPlanTypeOptions
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.util.StudyPlannerTaskOperationHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.view.KeyEvent
import android.widget.PopupWindow
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.longToast
import com.garritec.extensions.shortToast
import com.garritec.util.CommonViewUtils
import android.widget.LinearLayout
import com.garritec.extensions.gone
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import androidx.recyclerview.widget.GridLayoutManager
import com.garritec.adapters.CalendarMonthAdapter
import com.garritec.adapters.CalendarWeekAdapter
import com.garritec.bean.StudyPlanTypeOption
import com.garritec.bean.UserStudyPlan
import com.garritec.extensions.setDefaultAnimations
import java.util.HashMap
import java.util.LinkedHashSet
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.garritec.databinding.NotebookUndoSnackbarBinding
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.validContext
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.FontManagerKotlin
import java.time.YearMonth

/**
 * Request codes passed to handleActivityResult to tell the launchers apart; handleActivityResult
 * checks the literals 1003 and 1004, which equal these two values.
 */
const val REQUEST_CODE_OVERDUE_TASK_MOVED_SUCCESSFULLY = 1003
const val REQUEST_CODE_OPEN_ADD_TASK_BOTTOM_SHEET = 1004

/**
 * Implements SwipeGesture so that the DetectSwipeGestureListener built in setUpCalendarViews can
 * call swipeLeft and swipeRight, which page the calendar forward or back.
 */
class StudyPlannerCalendarTasksListFragment : Fragment(), DetectSwipeGestureListener.SwipeGesture {

    /**
     * Assigned in onCreateView; everything that touches views assumes that call returned a view.
     */
    internal lateinit var binding: FragmentStudyPlannerCalendarTasksListBinding
    /**
     * Null until the first plan-fetched event and rebuilt on every later one; observers reach it
     * with safe calls, so results that arrive before it exists change nothing in the list.
     */
    internal var tasksAdapter: StudyPlannerTasksListAdapter? = null
    private lateinit var viewModel: StudyPlannerViewModel
    /**
     * Created once and then re-attached to the week strip each time setHorizontalRecyclerView
     * runs, so the strip snaps one week page at a time.
     */
    private var snapHelper: PagerSnapHelper? = null
    /**
     * Plan start and end at midnight, written by getWeeklyDaysMap; they are passed to both
     * calendar adapters and limit how far month swipes can go.
     */
    private var planStartDateInMillis = 0L
    private var planEndDateInMillis = 0L
    /**
     * The snack bar currently on screen for undo; stopTimerThread dismisses it.
     */
    private var undoSnackBar: Snackbar? = null
    private var toolbar: Toolbar? = null
    /**
     * Recomputed on each plan-fetched event; when true it blocks the add task flow and keeps the
     * jump-to-today icon hidden.
     */
    private var isPlanExpired = false
    /**
     * Both scroll listeners are kept so a rebuild can remove the previous one before adding a new
     * one, leaving exactly one attached per list.
     */
    private var tasksScrollListener: RecyclerView.OnScrollListener? = null
    private var weekScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Result launchers are registered when the fragment is constructed, as the Activity Result API
     * requires registration before the fragment is started; each one forwards its result together
     * with its own request code.
     */
    private val addTaskResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(REQUEST_CODE_OPEN_ADD_TASK_BOTTOM_SHEET, result)
        }

                    //we need to reload the complete data here
    private val moveTaskResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(REQUEST_CODE_OVERDUE_TASK_MOVED_SUCCESSFULLY, result)
        }

    /**
     * Receives the result of the feedback screen opened by showFeedbackPopup.
     */
    private val feedbackResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY, result)
        }

    // Passes touches on the list to the gesture detector so swipes can change the selected date
    private val swipeTouchListener = object : RecyclerView.OnItemTouchListener {
        // Returning true takes the gesture away from the month grid's children, so a recognised
        // swipe pages the month instead of acting as a day tap; gestureDetector is assigned in
        // setUpCalendarViews before setMonthRecyclerView attaches this listener there.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            return gestureDetector?.onTouchEvent(e) == true
        }

        // Intentionally empty: all handling happens in onInterceptTouchEvent.
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    }

    /**
     * Inflates the fragment layout through data binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without the application context no view is created, and onViewCreated is not called for
        // a fragment whose onCreateView returns null.
        activity?.qBankApplicationContext() ?: return null

        // Uses the fragment's own layoutInflater rather than the inflater parameter; the root is
        // not attached here, because the fragment manager attaches it.
        binding = FragmentStudyPlannerCalendarTasksListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Order matters: observers must be registered before fetchData, because the cached path fires
     * onActivePlanFetchedResult right away through call().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        activity.hideAllToolbarOptions()
        activity.updateToolbarTitle(
            getString(QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(activity.getQBankId()))
        )
        activity.updateCurrentFragmentTag(TAG)

        // Scoped to the activity, so plan data, selection, filters and undo state survive this
        // fragment's view being destroyed, and fetchData can reuse them.
        viewModel = ViewModelProviders.of(activity)[StudyPlannerViewModel::class.java]
        binding.viewModel = viewModel
        // Applies the binding at once so bound views reflect the view model before the first data
        // arrives.
        binding.executePendingBindings()
        addObservers()
        fetchData()
    }

    /**
     * Runs on every plan-fetched event; setting the click listener again replaces the previous one
     * rather than adding another.
     */
    private fun setUpViews() {
        binding.addTaskBtn.setOnClickListener {
            // The button is disabled for 300 ms so a quick double tap cannot launch the bottom
            // sheet twice.
            binding.addTaskBtn.isEnabled = false
            lifecycleScope.launch(Dispatchers.Main) {
                delay(300)
                binding.addTaskBtn.isEnabled = true
            }

            // An expired plan only shows the recalibrate dialog and never opens the add task
            // screen.
            if (isPlanExpired) {
                activity.getValidContext()?.showAlertDialog(
                    "Plan Expired",
                    "Please recalibrate the plan from \"Manage Plan Settings\" menu to add a new task.",
                    positiveLabel = getString(R.string.ok),
                    onPositiveClick = { dialog -> dialog.dismiss() }
                )
                return@setOnClickListener
            }

            activity.getValidContext()?.let { context ->
                val intent = Intent(
                    context,
                    StudyPlannerAddTaskBottomSheetActivity::class.java
                ).apply {
                    // The plan is handed to the add task screen as a JSON string under the extra
                    // "userPlan".
                    val gson = Gson()
                    putExtra(
                        "userPlan",
                        gson.toJson(viewModel.studyPlanAndTasks?.userPlan)
                    )
                }

                addTaskResultLauncher.launch(intent)
                // Recorded so handleActivityResult knows, when the result arrives, that it should
                // show the add message and clear the filters.
                viewModel.selectedTaskOperation =
                    StudyPlannerTaskOperation.ADD_TASK
            }
        }

        // Sets the filter icon tint and its click handler.
        setUpFilterIcon()
    }

    /**
     * The toolbar belongs to the activity, so its buttons are looked up there; this is called from
     * setUpRecyclerView on every rebuild.
     */
    private fun setUpToolbar() {
        activity.getValidContext()?.let { activity ->
            toolbar = activity.findViewById(R.id.toolbar)
            toolbar?.apply {
                findViewById<View>(R.id.settings)?.apply {
                    this.visible()
                    setOnClickListener {
                        showSettingsPopupWindow(this)
                    }
                }

                findViewById<View>(R.id.feedback)?.apply {
                    this.visible()
                    setOnClickListener {
                        showFeedbackPopup()
                    }
                }

                // The overdue tasks badge is shown and clickable only for products that are not
                // Themis; onDestroyView hides it again.
                if (!CommonUtils.isThemisProduct(activity.getQBankId()))
                {
                    findViewById<View>(R.id.overdueTasksCountLayout)?.apply {
                    visible()
                    setOnClickListener {
                        showOverdueTasksBottomSheetDialog()
                    }
                }
            }
            }
        }
    }

    /**
     * Updates the filter icon tint based on whether filters are applied.
     * The third filter set is only required when a plan type option has super division filters.
     *
     * @param resetIconTint Optional boolean to force reset the icon tint. Defaults to false.
     */
    private fun updateFilterIconTint(resetIconTint: Boolean = false) {
        // The tint is on only when not reset, the first and second filter sets are both non-empty,
        // and the third set is also non-empty if any plan type option has super division filters.
        // Example: first=[a], second=[b], third empty and one option with super division filters
        // gives false; with no such option it gives true.
        viewModel.areFiltersApplied.set(
            !resetIconTint &&
                    viewModel.appliedFilters.first.isNotEmpty() &&
                    viewModel.appliedFilters.second.isNotEmpty() &&
                    ((viewModel.studyPlanTypeOptionsList.find {
                        it.planTypeSettings?.superDivisionFilters?.isNotEmpty() == true
                    })?.planTypeSettings?.superDivisionFilters?.isNotEmpty() == true &&
                            viewModel.appliedFilters.third.isNotEmpty()
                            || (viewModel.studyPlanTypeOptionsList.find {
                        it.planTypeSettings?.superDivisionFilters?.isNotEmpty() == true
                    })?.planTypeSettings?.superDivisionFilters?.isNotEmpty() != true)
        )
    }


    /**
     * Used as the activity's current fragment tag in onViewCreated.
     */
    companion object {
        const val TAG = "StudyPlannerCalendarTasksListFragment"
    }

    // Wires the view model's live events to UI updates.
    private fun addObservers() {
        // Any exception ends the loading indicator before the error dialog is shown.
        viewModel.exception.observe(viewLifecycleOwner) { exception ->

            viewModel.isLoading.set(false)

            exception?.let {
                activity.getValidContext()?.showExceptionAlertDialog(it)
            }
        }

        // Main rebuild path; it fires both after a fresh load and after the cached replay in
        // fetchData.
        viewModel.onActivePlanFetchedResult.observe(viewLifecycleOwner) { isPlanFetched ->
            viewModel.studyPlanAndTasks?.userPlan?.endDate?.let {
                // The plan counts as expired when the current date's timestamp is later than the
                // plan end; with no end date the previous value is kept.
                isPlanExpired =
                    StudyPlannerViewModel.getTimestampFromLocalDateTime(
                        StudyPlannerViewModel.getCurrentCalendarDate()
                    ) > StudyPlannerViewModel.getTimestampFromDateString(it)
            }

            // The add task button exists only when the plan allows custom tasks.
            binding.addTaskBtn.visibleOrGone(viewModel.studyPlanAndTasks?.showCustomTasks == true)
            // For MCAT the plan type options are fetched once when the list is empty; the result
            // arrives in the onPlanTypeOptionsListFetchedResult observer.
            if (activity?.getTopLevelProduct() == QbankEnumsKotlin.TopLevelProduct.MCAT) {
                if (viewModel.studyPlanTypeOptionsList.isEmpty()) {
                    viewModel.getPlanTypeOptions()
                }

            }
            // The calendar is set up before the list because the list's scroll listener looks up
            // dates in weeklyData, which setUpCalendarViews builds.
            setUpViews()
            setUpCalendarViews()
            setUpRecyclerView()

            // Setup the undo snackbar if a thread is in progress
            viewModel.undoTimerThread?.let {
                // After the view is recreated while an undo countdown is still running, the snack
                // bar is shown again on the existing timer instead of a new one.
                if (it.isAlive) {
                    setUpUndoSnackBar(newTimer = false)
                }
            }

            // A non-null isAdjustable shows the adjust dialog, and only a null value falls through
            // to the new tasks dialog, because the let block returns Unit.
            viewModel.studyPlanAndTasks?.isAdjustable?.let { showOverdueTaskAdjustDialog(it) }
                ?: showNewTasksAvailableDialog(
                    viewModel.studyPlanAndTasks?.userPlan?.needUpgrade,
                    viewModel.studyPlanAndTasks?.userPlan?.isMandatoryRelease
                )
        }

        // Flips the finished state of the given task ids in the list.
        viewModel.toggleMarkAsCompleteTasksResult.observe(viewLifecycleOwner) { completedTaskIds ->
            tasksAdapter?.toggleMarkAsFinishedForTasks(completedTaskIds)
        }

        // The pair holds the affected ids and an undo flag. A fresh delete snapshots the adapter
        // items before removing them, so undo can restore that snapshot; an undo result rebuilds
        // the list from the snapshot.
        viewModel.deleteTasksResult.observe(viewLifecycleOwner) {
            viewModel.cachedUpdatedItemIdsForUndo = it.first
            if (!it.second) {
                viewModel.cachedAdapterDataForUndo = tasksAdapter?.getItems()?.toMutableList()
                setUpUndoSnackBar(newTimer = true)
                tasksAdapter?.deleteTasks(it)
            } else {
                viewModel.cachedAdapterDataForUndo?.let { items ->
                    tasksAdapter?.undoDeleteTasks(items, it.first)
                }
            }
        }

        // The adapter is snapshotted before moveTasks applies the change, so the snapshot still
        // holds each task's pre-move date; the third value marks an undo result, which shows no
        // new snack bar.
        viewModel.moveTasksResult.observe(viewLifecycleOwner) { updatedTasks ->

            viewModel.cachedUpdatedItemIdsForUndo = updatedTasks.first
            viewModel.cachedAdapterDataForUndo = tasksAdapter?.getItems()?.toMutableList()

            tasksAdapter?.moveTasks(updatedTasks)

            if (!updatedTasks.third) {
                setUpUndoSnackBar(newTimer = true)
            }
        }

        // Refreshes the list from the view model's current plan and tasks after overdue tasks
        // change.
        viewModel.overdueTasksUpdatedResult.observe(viewLifecycleOwner) {
            viewModel.studyPlanAndTasks?.let { tasksAdapter?.updateActiveUserPlanAndTasks(it) }
        }

        // A true result opens the getting started screen; loading ends either way.
        viewModel.onPlanTypeOptionsListFetchedResult.observe(viewLifecycleOwner) { listUpdated ->
            if (listUpdated) {
                navigateToGettingStartedFragment()
            }
            viewModel.isLoading.set(false)
        }

        // Clearing all filters drops the adapter's filter query and reloads the full data;
        // otherwise the view model's current filter sets are applied.
        viewModel.onFiltersApplied.observe(viewLifecycleOwner) { isClearAll ->
            updateFilterIconTint()
            if (isClearAll) {
                viewModel.studyPlanAndTasks?.let {
                    tasksAdapter?.filterQuery = null
                    tasksAdapter?.updateActiveUserPlanAndTasks(it)
                }
            } else {
                tasksAdapter?.applyFilters(viewModel.appliedFilters)
            }
        }

        // The triple holds the test reference id, syllabus type id and review flag used as extras
        // for the test screen.
        viewModel.generateNewTestSuccessfulEvent.observe(viewLifecycleOwner) { sdk ->
            sdk ?: return@observe //Ignore response if null
            val (testRefId, syllabusTypeId, isReviewMode) = sdk
            viewModel.isLoading.set(false)
            // The generated test is stored on the application context, and the other test sources
            // are cleared before the test screen starts; the host activity then finishes.
            viewModel.generatedTest?.let { generatedTest ->
                activity?.getValidContext()?.qBankApplicationContext()?.apply {
                    generateExam = null
                    this.generatedTest = generatedTest
                    createTestCriteria = null
                }
                val intent = Intent(context, LaunchTestActivity::class.java).apply {
                    putExtra("IS_REVIEW_MODE", isReviewMode)
                    putExtra("IS_SEARCH_MODE", false)
                    putExtra("SUBSCRIPTION_TASK_UNIQUE_ID", testRefId)
                    putExtra("IS_FROM_STUDY_PLANNER", true)
                    putExtra("SYLLABUS_TYPE_ID", syllabusTypeId)
                }
                startActivity(intent)
                activity?.finish()
            } ?: kotlin.run {
                // Without a generated test an error dialog with the fixed code is shown instead.
                activity?.showAlertDialogWithErrorCode(
                    4
                ) {
                    it.dismiss()
                }
            }
        }

        // The pair holds the task and the update request that the follow-up prompt needs to
        // generate a test anyway.
        viewModel.onAllUnusedQuestionsAttempted.observe(viewLifecycleOwner) {
            val (userTask, taskDefinition) = it
            viewModel.isLoading.set(false)
            showNoUnusedQuestionsAlert(userTask, taskDefinition)
        }

        // Ends loading and shows the summative assessment notice.
        viewModel.summativeAssessmentPopUpEvent.observe(viewLifecycleOwner) {
            viewModel.isLoading.set(false)
            showSummativeAssessmentPopup()
        }
    }

    /**
     * Loads from the server when a reload was requested or no plan is cached; otherwise replays
     * the cached plan to the observer without a request.
     */
    private fun fetchData() {
        when {
            viewModel.reloadTasksData || viewModel.studyPlanAndTasks?.userPlan == null -> viewModel.getDefaultPlanAndTasks()
            else -> viewModel.onActivePlanFetchedResult.call() //Simply take the values from the view model
        }
    }

    /**
     * Needs cached plan data; does nothing without a valid context or plan.
     */
    private fun setUpRecyclerView() {
        activity.getValidContext() ?: return
        val studyPlanAndTasks = viewModel.studyPlanAndTasks ?: return
        // The toolbar buttons are wired here, so they appear only once plan data exists.
        setUpToolbar()
        // The custom task colour comes from the task type setting whose taskTypeId is null; with
        // no such entry or no settings it falls back to the built-in custom task colour.
        val taskColor = studyPlanAndTasks.userPlan?.settings?.taskTypeSettings?.let { settingList ->
            settingList.firstOrNull{it.taskTypeId == null}?.taskColor
                ?: StudyPlannerTaskType.CUSTOM_TASK.taskColor
        } ?: StudyPlannerTaskType.CUSTOM_TASK.taskColor
        // Curriculum plans on Themis products disable marking tasks as finished.
        val isCurriculumPlan = CommonUtils.isThemisProduct(requireActivity().getQBankId()) && studyPlanAndTasks.userPlan?.planTypeId == StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId

        tasksAdapter = StudyPlannerTasksListAdapter(
            tag = "StudyPlannerCalendarTasksListFragment",
            customTaskColor = taskColor,
            disableMarkAsFinished = isCurriculumPlan,
            onTaskOperation = { taskOperation, itemData, position ->
                handleTaskOperation(
                    taskOperation = taskOperation,
                    itemData = itemData,
                    position = position
                )
            }, onAdapterUpdated = ::updateOverdueTasksCount)
        // The filter query is set before the data so that the first list built is already
        // filtered.
        tasksAdapter?.filterQuery = viewModel.appliedFilters
        tasksAdapter?.updateCatchUpDays(StudyPlannerViewModel.getCatchUpDays(studyPlanAndTasks.userPlan))
        // Loads the plan and tasks into the adapter, which reports overdue tasks through
        // updateOverdueTasksCount.
        tasksAdapter?.updateActiveUserPlanAndTasks(studyPlanAndTasks)

        binding.tasksRecyclerview.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = tasksAdapter
            // Posting waits until the list has a layout, so the first scroll to the selected date
            // has positions to work with.
            post {
                setUpScrollListener(this)
            }
        }
    }

    /**
     * Scrolls the list to the header of the selected date, then installs a listener that moves the
     * calendar selection to the header at the top of the list as the user scrolls.
     */
    private fun setUpScrollListener(recyclerView: RecyclerView) {
        // tasksAdapter is non-null here because setUpRecyclerView assigns it before posting this
        // call.
        val position = tasksAdapter!!.getItems().indexOfFirst {
            it is StudyPlannerDateHeader && viewModel.currentCalendarDate?.timeInMillis == it.timeStamp
        }
        // When no header matches the selected date the list stays where it is.
        if (position != -1) {
            recyclerView.layoutManager.let {
                (it as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
            }
        }

        tasksScrollListener?.let { recyclerView.removeOnScrollListener(it) }
        tasksScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                    // Prefers the first fully visible item and falls back to the first partly
                    // visible one; if that item is a task rather than a header, the selection does
                    // not change.
                    val index = it.findFirstCompletelyVisibleItemPosition().takeIf { num -> num != RecyclerView.NO_POSITION } ?: it.findFirstVisibleItemPosition()
                    val dateHeader = tasksAdapter?.getItems()?.getOrNull(index) as? StudyPlannerDateHeader
                    dateHeader?.let { header ->
                        val formattedDate = SimpleDateFormat(QbankConstantsKotlin.MM_DD_YYYY, Locale.ENGLISH).format(Date(header.timeStamp))
                        if(formattedDate != SimpleDateFormat(QbankConstantsKotlin.MM_DD_YYYY, Locale.ENGLISH).format(viewModel.currentCalendarDate?.timeInMillis)) {
                            viewModel.currentCalendarDate?.isSelected?.set(false)
                            // The CalendarDate from weeklyData is reused when it exists, so the
                            // calendar adapters see the new isSelected flag; a new object is used
                            // for days outside the weeks.
                            val calendarDate = getCurrentDatePair(header.timeStamp)?.second ?: CalendarDate(header.timeStamp)
                            calendarDate.isSelected.set(true)
                            viewModel.currentCalendarDate = calendarDate //updating current calendar date here
                        }
                    }
                }
            }
        }.also { recyclerView.addOnScrollListener(it) }
    }

    /**
     * Adapter callback: stores the overdue list in the view model and shows its size on the
     * toolbar badge, hidden when the size is zero.
     */
    private fun updateOverdueTasksCount(overdueTasksList: List<UserTask>) {
        viewModel.overdueTasksList = overdueTasksList
        toolbar?.let { toolbar ->
            val size = overdueTasksList.size
            toolbar.findViewById<TextView>(R.id.overdueTasksCountTv)?.let { countTv ->
                countTv.visibleOrGone(size > 0)
                countTv.text = String.format(Locale.US, "%d", size)
            }
        }
    }

    /**
     * Builds a handler for a single operation on the tapped item and runs it with the plan end
     * timestamp, or 0 when the plan has no end date.
     */
    private fun handleTaskOperation(taskOperation: StudyPlannerTaskOperation, itemData: Any?, position: Int) {
        itemData ?: return
        val validContext = activity.getValidContext() ?: return

        StudyPlannerTaskOperationHandler(
            tag = "StudyPlannerCalendarTasksListFragment",
            activity = validContext,
            viewModel = viewModel,
            itemData = itemData,
            isLoading = viewModel.isLoading,
            position = position,
            taskOperation = taskOperation,
            getCustomTasksList = {
                val userTasksUnderSelectedDate = mutableListOf<UserTask>()
                if(itemData is StudyPlannerDateHeader) {
                    // A header's tasks directly follow it, one per id. Example: a header at
                    // position 4 with 3 ids gives subList(5, 8), the items at 5, 6 and 7, and only
                    // UserTasks with a null taskId among them are collected.
                    val startIndex = position + 1//next item to selected header
                    val lastIndex = position + itemData.subscriptionTaskUniqueIds.size + 1
                    val dateTasks = (tasksAdapter?.getItems().takeIfNotEmpty() ?: emptyList()).subList(startIndex, lastIndex)
                    dateTasks.filterIsInstance<UserTask>().forEach { it ->
                        if(it.taskId == null) {
                            userTasksUnderSelectedDate += it
                        }
                    }
                }
                userTasksUnderSelectedDate
            },
            addTaskResultLauncher = addTaskResultLauncher,
            moveTaskResultLauncher = moveTaskResultLauncher
        ).handleTaskOperation(
            viewModel.studyPlanAndTasks?.userPlan?.endDate?.let {
                StudyPlannerViewModel.getTimestampFromDateString(it)
            } ?: 0L
        )
    }

    /**
     * Asks whether to generate a test when no unused questions remain; yes passes the chosen modes
     * as one comma-separated string, for example "2,3" if those were the remaining mode ids.
     */
    private fun showNoUnusedQuestionsAlert(
        userTask: UserTask,
        updateStudyTaskRequest: UpdateStudyTaskRequest
    ) {
        activity?.let {
            it.showAlertDialog(
                getString(R.string.warning),
                getString(R.string.you_have_already_studied_all_the_questions_of_the_topic_do_you_still_want_to_generate_a_new_test),
                true,
                onPositiveClick = { positiveDialog ->
                    positiveDialog.dismiss()
                    /**
                     * For [UNUSED], [CUSTOM] and [ALL] question modes won't apply here.
                     */
                    generateTest(
                        userTask,
                        updateStudyTaskRequest,
                        QuestionMode.entries.filter { it !in listOf(QuestionMode.UNUSED, QuestionMode.CUSTOM, QuestionMode.ALL) }
                            .map { it.questionModeId }
                            .toList()
                            .joinToString(","))
                },
                onNegativeClick = { negativeDialog ->
                    negativeDialog.dismiss()
                },
                positiveLabel = getString(R.string.yes),
                negativeLabel = getString(R.string.no)
            )
        }
    }

    /**
     * Starts loading; it ends in the observer that receives the result, whether that is the new
     * test, the all-attempted event or an exception.
     */
    private fun generateTest(
        userTask: UserTask,
        updateStudyTaskRequest: UpdateStudyTaskRequest,
        questionModes: String
    ) {
        viewModel.isLoading.set(true)
        viewModel.generateNewTest(
            userTask,
            updateStudyTaskRequest,
            requireActivity().getTopLevelProduct(),
            requireActivity().getQBankId(),
            requireActivity().isTablet(),
            requireActivity().getFormId(),
            questionModes,
        )
    }

    /**
     * Scroll the tasks list to corresponding date.
     */
    private fun scrollTasksListToSelectedDatePosition(selectedDateTimeStamp: Long) {
        // Every item that is not a UserTask is cast to a date header; the scroll is posted so it
        // runs after any pending layout of the list.
        val tasksList = tasksAdapter?.getItems() ?: return
        val position = tasksList.indexOfFirst {
            it !is UserTask && (it as StudyPlannerDateHeader).timeStamp == selectedDateTimeStamp
        }
        binding.tasksRecyclerview.post {
            (binding.tasksRecyclerview.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Selects the date given as a string from outside: it updates the month header, moves the
     * selection to the matching CalendarDate (null when the date is outside the weeks), scrolls
     * the week strip to that week, or rebuilds the month grid only when the month changed.
     */
    fun selectDateInCalendarViews(scrolledDate: String) {
        val selectedDate = StudyPlannerViewModel.getTimestampFromDateString(scrolledDate)
        val calendarDataChange = setCurrentMonthAndMonthStartDate(selectedDate)
        val pair = getCurrentDatePair(selectedDate)
        viewModel.currentCalendarDate?.isSelected?.set(false)
        viewModel.currentCalendarDate = pair?.second
        pair?.second?.isSelected?.set(true)
        if (viewModel.isMonthView.not()) {
            binding.calendarWeekRecyclerView.scrollToPosition(pair?.first ?: -1)
        } else {
            if (calendarDataChange) {
                setMonthRecyclerView()
            }
        }
        setCalendarIconVisibility()
    }

    /**
     * Results that are not RESULT_OK or carry no data are ignored.
     */
    private fun handleActivityResult(
        requestCodeFromActivityResult: Int,
        result: ActivityResult,
    ) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val data: Intent = result.data ?: return
        if (requestCodeFromActivityResult == QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY) {
            val showThankyouMsg = data.getBooleanExtra("showThankyouMsg", false)
            if (showThankyouMsg) activity?.getValidFragmentManager()?.let {
                CommonViewUtils.showThankYouMessageDialog(it)
            }
        } else if (requestCodeFromActivityResult == 1004) {
            val taskName = data.getStringExtra("taskName") ?: return
            // The message follows the operation recorded before launch; an add also clears all
            // three filter sets so the new task is not hidden, and any other operation returns
            // without a reload.
            val resId = when (viewModel.selectedTaskOperation) {
                StudyPlannerTaskOperation.ADD_TASK -> {
                    viewModel.appliedFilters.first.clear()
                    viewModel.appliedFilters.second.clear()
                    viewModel.appliedFilters.third.clear()
                    R.string.study_planner_add_task_message
                }

                StudyPlannerTaskOperation.EDIT_TASK -> R.string.study_planner_edit_task_message
                StudyPlannerTaskOperation.COPY_TASK -> R.string.study_planner_copy_task_message
                else -> return
            }
            activity?.apply {
                longToast(
                    this@StudyPlannerCalendarTasksListFragment.resources.getString(
                        resId, taskName
                    )
                )
            }
            // The whole plan is reloaded so the list picks up the added, edited or copied task.
            viewModel.getDefaultPlanAndTasks()
        } else if (requestCodeFromActivityResult == 1003) {
            val selectedDateTimestamp =
                data.getLongExtra("selectedDate", 0L)
            if (selectedDateTimestamp != 0L) {
                // -1 means no list position was recorded for the operation.
                if (viewModel.selectedPositionForTaskOperation == -1) return
                if (tasksAdapter?.getItems().isNullOrEmpty()) return
                try {
                    // An index outside the list throws and ends in the catch below, which shows a
                    // toast.
                    val item = tasksAdapter?.getItems()?.get(viewModel.selectedPositionForTaskOperation)
                    // A date header moves all of its tasks, otherwise a single task is moved
                    val taskIds = (item as? StudyPlannerDateHeader)?.subscriptionTaskUniqueIds
                        ?.map { taskId -> taskId.first }?.toList()
                        ?: listOf((item as? UserTask ?: return).subscriptionTaskUniqueId)
                    // Every collected id moves to the chosen day, which is passed as a date
                    // string.
                    viewModel.moveTasks(
                        taskIds,
                        StudyPlannerViewModel.convertTimestampToDateString(selectedDateTimestamp)
                    )
                } catch (ex: Exception) {
                    activity?.apply { shortToast("Move operation failed") }
                }

            }
        }
    }

    /**
     * Settings menu anchored under the toolbar button: the first entry opens task type settings,
     * the second fetches plan type options to open plan settings.
     */
    private fun showSettingsPopupWindow(v: View) {
        activity.getValidContext() ?: return
        // Declared before the window exists so that the key listener closure can dismiss it later.
        var popupWindow: PopupWindow? = null
        val popUpLayout: View? = View.inflate(
            activity,
            R.layout.study_planner_settings_popup,
            null
        )
        popUpLayout?.let {
            popUpLayout.isFocusable = true
            popUpLayout.isFocusableInTouchMode = true
            // Returning false lets the back key event continue after the popup is dismissed.
            popUpLayout.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) popupWindow?.dismiss()
                false
            }
            val window = PopupWindow(popUpLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            window.setOnDismissListener { window.dismiss() }
            popupWindow = window
            popUpLayout.findViewById<CustomTextView?>(R.id.taskTypeSettings)?.setOnClickListener {
                popupWindow?.dismiss()
                navigateToTaskTypeSettingsFragment()
            }

            popUpLayout.findViewById<TextView?>(R.id.managePlanSettings)?.setOnClickListener {
                popupWindow?.dismiss()
                viewModel.getPlanTypeOptions(goToStudyPlanSettings = true)
            }
            popupWindow?.showAsDropDown(v)
        }
    }

    /**
     * Method to show filter task bottom sheet dialog
     * */
    private fun showFiltersBottomSheetDialog() {
        // Opens the filter sheet; results come back through the onFiltersApplied observer.
        getValidFragmentManager()?.let {
            StudyPlannerFilterTasksDialogFragment().show(
                it,
                "StudyPlannerFilterTasksDialogFragment"
            )
        }
    }

    /**
     * Method to show overdue tasks bottom sheet dialog
     * */
    private fun showOverdueTasksBottomSheetDialog() {
        // Opens the overdue tasks sheet from the toolbar badge.
        getValidFragmentManager()?.let {
            StudyPlannerOverdueTasksDialogFragment().show(
                it,
                "StudyPlannerOverdueTasksDialogFragment"
            )
        }
    }

    /**
     * weeklyData is built first because the month header, today icon, week strip and month grid
     * all read it; today's midnight timestamp is captured once for the today icon handler.
     */
    private fun setUpCalendarViews() {
        binding.headerLayout.visible()

        weeklyData = getWeeklyDaysMap()
        val todayDateTimeStamp = StudyPlannerViewModel.getTimestampFromLocalDateTime(
            LocalDateTime.of(LocalDate.now(), LocalTime.MIN)
        )

        // Sets the header and stored month start from the selected date, or today when nothing is
        // selected.
        setCurrentMonthAndMonthStartDate(
            viewModel.currentCalendarDate?.timeInMillis
                ?: todayDateTimeStamp
        )

        binding.expandCollapseIcon
            .text = resources
            .getString(
                when {
                    viewModel.isMonthView -> R.string.fa_up_arrow
                    else -> R.string.fa_down_arrow
                }
            )

        // Swipes recognised here call back into swipeLeft and swipeRight.
        gestureDetector = GestureDetector(requireContext(), DetectSwipeGestureListener(this))

        setCalendarIconVisibility()
        setWeekdayHeaderLayout()
        setHorizontalRecyclerView()

        if (viewModel.isMonthView) {
            binding.calendarMonthRecyclerView.visible()
            setMonthRecyclerView()
            binding.calendarWeekRecyclerView.gone()
        } else {
            binding.calendarWeekRecyclerView.visible()
            binding.calendarMonthRecyclerView.gone()
        }

        // Jump to today: selects today's CalendarDate (null when today lies outside the weeks),
        // scrolls the list to today's header, rebuilds the month grid only when the month changed
        // or scrolls the week strip, then hides the icon.
        binding.calendarIcon.setOnClickListener {
            viewModel.currentCalendarDate?.isSelected?.set(false)
            val pair = getCurrentDatePair(todayDateTimeStamp)
            viewModel.currentCalendarDate = pair?.second
            pair?.second?.isSelected?.set(true)

            val index = pair?.first ?: -1
            scrollTasksListToSelectedDatePosition(todayDateTimeStamp)
            val notSameToPreviousSelectedWeek = setCurrentMonthAndMonthStartDate(todayDateTimeStamp)
            if (viewModel.isMonthView) {
                if (notSameToPreviousSelectedWeek) {
                    setMonthRecyclerView()
                }
            } else {
                if (index != -1)
                    binding.calendarWeekRecyclerView.scrollToPosition(index)
            }
            binding.calendarIcon.gone()
            binding.calendarDate.gone()
        }

        // Toggles between the week strip and the month grid and flips the arrow glyph.
        binding.expandCollapseMonthView.setOnClickListener {
            viewModel.isMonthView = !viewModel.isMonthView

            binding.expandCollapseIcon.text = resources
                .getString(
                    when {
                        viewModel.isMonthView -> R.string.fa_up_arrow
                        else -> R.string.fa_down_arrow
                    }
                )

            if (viewModel.isMonthView) {
                binding.calendarMonthRecyclerView.visible()
                setMonthRecyclerView()
                binding.calendarWeekRecyclerView.gone()
            } else {
                // Returning to week view recomputes the header from the Sunday of the selected
                // week before the strip scrolls there.
                setCurrentMonthAndMonthStartDate(viewModel.currentCalendarDate?.timeInMillis ?: System.currentTimeMillis())
                binding.calendarMonthRecyclerView.gone()
                val pairDate = getCurrentDatePair(viewModel.currentCalendarDate?.timeInMillis ?: todayDateTimeStamp)
                val index = if (pairDate != null) pairDate.first else -1
                binding.calendarWeekRecyclerView.visible()
                binding.calendarWeekRecyclerView.scrollToPosition(index)
            }
        }
    }

    // Updates the month/year header and stores the first day of the shown month;
    // returns true when that month start differs from the previously stored one.
    private fun setCurrentMonthAndMonthStartDate(selectedDate: Long): Boolean {
        // In week view the date is first moved to the Sunday of its week, so a week that starts in
        // the previous month shows that month; month view keeps the date as given.
        val formatter = SimpleDateFormat("MMMM yyyy", Locale.US)
        val calendar = Calendar.getInstance()
        calendar.time = Date(selectedDate)
        calendar.firstDayOfWeek = Calendar.SUNDAY
        if (!viewModel.isMonthView)
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        val selectedTime = calendar.timeInMillis
        binding.currentMonthYear.text = formatter.format(selectedTime)

        val topCalendar = Calendar.getInstance()
        topCalendar.time = Date(selectedTime)
        // Only the day is set to 1, so the stored month start keeps the input's time of day.
        with(topCalendar) { set(Calendar.DAY_OF_MONTH, 1) }
        // Compared before overwriting, so callers can skip rebuilding the month grid when the
        // month did not change.
        val isSameMonthSelected = (viewModel.selectedMonthStartDate.get() == topCalendar.timeInMillis)
        viewModel.selectedMonthStartDate.set(topCalendar.timeInMillis)
        return !isSameMonthSelected
    }

    // Finds the week key and the calendar date matching the given timestamp.
    private fun getCurrentDatePair(timeInMillis: Long): Pair<Int, CalendarDate>? {
        // A linear scan over all weeks that needs an exact millisecond match, so callers must pass
        // timestamps aligned the same way as weeklyData.
        for (entry in weeklyData.entries) {
            for (item in entry.value) {
                if (item.timeInMillis == timeInMillis) {
                    return Pair(entry.key, item)
                }
            }
        }
        return null
    }

    /**
     * Seven equal-weight day name cells, Sunday first, matching the Sunday-based weeks.
     */
    private fun setWeekdayHeaderLayout() {
        binding.weekDaysHeaderLayout.apply {
            removeAllViews()

            for (i in 0..6) {
                val dayHeader = LayoutInflater.from(context).inflate(R.layout.adapter_week_day, this, false)

                dayHeader.findViewById<TextView>(R.id.week)?.let { weekTextView ->
                    weekTextView.visible()
                    weekTextView.text = when (i) {
                        0 -> "SUN"
                        1 -> "MON"
                        2 -> "TUE"
                        3 -> "WED"
                        4 -> "THU"
                        5 -> "FRI"
                        else -> "SAT"
                    }
                }

                this.addView(dayHeader, i, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
    }

    /**
     * One page per week of weeklyData; a day tap moves the selection, updates the month header,
     * scrolls the list and refreshes the today icon.
     */
    private fun setHorizontalRecyclerView() {
        binding.calendarWeekRecyclerView.layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        binding.calendarWeekRecyclerView.adapter =
            CalendarWeekAdapter(weeklyData, planStartDateInMillis, planEndDateInMillis) {
                viewModel.currentCalendarDate?.isSelected?.set(false)
                viewModel.currentCalendarDate = it
                it.isSelected.set(true)
                setCurrentMonthAndMonthStartDate(it.timeInMillis)
                scrollTasksListToSelectedDatePosition(it.timeInMillis)
                setCalendarIconVisibility()
            }
        if (snapHelper == null) snapHelper = PagerSnapHelper()
        snapHelper?.attachToRecyclerView(binding.calendarWeekRecyclerView)
        // Posted so the strip has its adapter positions before scrolling to the week of the
        // selected date and giving it focus.
        binding.calendarWeekRecyclerView.post {
            val currentPosition = getCurrentWeekIndex(weeklyData)
            binding.calendarWeekRecyclerView.scrollToPosition(currentPosition)
            binding.calendarWeekRecyclerView.findViewHolderForAdapterPosition(
                currentPosition
            )?.itemView?.requestFocus()
        }

        weekScrollListener?.let { binding.calendarWeekRecyclerView.removeOnScrollListener(it) }
        weekScrollListener = object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
                // Once the strip stops, the Sunday of the first visible week drives the month
                // header; week keys equal adapter positions, so the position indexes weeklyData
                // directly.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager =
                        binding.calendarWeekRecyclerView.layoutManager as? LinearLayoutManager
                    layoutManager?.let {
                        val position = it.findFirstVisibleItemPosition()
                        weeklyData[position]?.get(0)?.let { weekDate ->
                            setCurrentMonthAndMonthStartDate(weekDate.timeInMillis)
                            setCalendarIconVisibility()
                        }
                    }
                }
            }
        }.also { binding.calendarWeekRecyclerView.addOnScrollListener(it) }
    }

    /**
     * A seven-column grid of the selected month, rebuilt whenever the month changes.
     */
    private fun setMonthRecyclerView() {
        binding.calendarMonthRecyclerView.layoutManager = GridLayoutManager(context, 7)
        binding.calendarMonthRecyclerView.adapter =
            CalendarMonthAdapter(
                getDaysForSelectedMonthView(),
                planStartDateInMillis,
                planEndDateInMillis
            ) {
                viewModel.currentCalendarDate?.isSelected?.set(false)
                viewModel.currentCalendarDate = it
                it.isSelected.set(true)
                scrollTasksListToSelectedDatePosition(it.timeInMillis)
                setCalendarIconVisibility()
            }
        // Removed before being added so the swipe listener is attached exactly once, however often
        // the grid is rebuilt.
        binding.calendarMonthRecyclerView.removeOnItemTouchListener(swipeTouchListener)
        binding.calendarMonthRecyclerView.addOnItemTouchListener(swipeTouchListener)
    }

    // Builds the month grid from the Sunday of the month's first week to the month's last day,
    // filling days outside the plan's weeks with new dates.
    private fun getDaysForSelectedMonthView(): ArrayList<CalendarDate> {
        // The grid starts on the Sunday on or before the first day of the month.
        val monthStartDate: Calendar = Calendar.getInstance()
        monthStartDate.time = Date(viewModel.selectedMonthStartDate.get())
        monthStartDate.firstDayOfWeek = Calendar.SUNDAY
        monthStartDate[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY

        val selectedMonth = getMonth(viewModel.selectedMonthStartDate.get())
        val monthEndDate: Calendar = Calendar.getInstance()
        monthEndDate.time = Date(viewModel.selectedMonthStartDate.get())
        // Same time of day as the month start, on the last day of the month.
        monthEndDate[Calendar.DAY_OF_MONTH] = monthEndDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        val monthEndDateInMillis = monthEndDate.timeInMillis

        val monthDatesForView = arrayListOf<CalendarDate>()

        // The earliest date the weeks hold; grid days before it are created here because
        // weeklyData has no objects for them.
        val firstDisplayedDateTimeStamp = if (weeklyData[0]?.get(0) != null) {
            weeklyData[0]?.get(0)?.timeInMillis ?: monthStartDate.timeInMillis
        } else {
            monthStartDate.timeInMillis
        }

        // The Saturday of the last week, which is the last date weeklyData holds.
        val lastDateTimeStamp = if (weeklyData[weeklyData.size - 1]?.get(6) != null) {
            weeklyData[weeklyData.size - 1]?.get(6)?.timeInMillis ?: monthEndDateInMillis
        } else {
            monthEndDateInMillis
        }

        if (monthStartDate.timeInMillis < firstDisplayedDateTimeStamp) {
            val loopDate = Calendar.getInstance()
            loopDate.time = Date(monthStartDate.timeInMillis)

            while (loopDate.timeInMillis < firstDisplayedDateTimeStamp) {
                val calendarDate = CalendarDate(loopDate.timeInMillis)
                calendarDate.showMonthNameInMonthView =
                    (selectedMonth != getMonth(loopDate.timeInMillis))
                monthDatesForView.add(calendarDate)
                loopDate.add(Calendar.DAY_OF_MONTH, 1)
            }
        }

        // Days inside the weeks are added as the shared weeklyData objects, so their selection
        // state matches the week strip; a day from a neighbouring month gets the month name flag.
        weeklyData.values.forEach { days ->
            if (monthStartDate.timeInMillis <= days[0].timeInMillis && days[0].timeInMillis <= monthEndDateInMillis) {
                days.forEach { date ->
                    if (monthStartDate.timeInMillis <= date.timeInMillis && date.timeInMillis <= monthEndDateInMillis) {
                        date.showMonthNameInMonthView =
                            (selectedMonth != getMonth(date.timeInMillis))
                        monthDatesForView.add(date)
                    }
                }
            }
        }

        // Days after the last week up to the month end are created, skipping any that fall before
        // the grid start.
        if (monthEndDate.timeInMillis > lastDateTimeStamp) {
            val loopDate = Calendar.getInstance()
            loopDate.time = Date(lastDateTimeStamp)
            loopDate.add(Calendar.DATE, 1)

            while (loopDate.timeInMillis <= monthEndDate.timeInMillis) {
                if(loopDate.timeInMillis < monthStartDate.timeInMillis) {
                    loopDate.add(Calendar.DATE, 1)
                    continue
                }
                val calendarDate = CalendarDate(loopDate.timeInMillis)
                calendarDate.showMonthNameInMonthView =
                    (selectedMonth != getMonth(loopDate.timeInMillis))
                monthDatesForView.add(calendarDate)
                loopDate.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
        return monthDatesForView
    }

    /**
     * Calendar month of the timestamp, zero-based.
     */
    private fun getMonth(newDate: Long): Int {
        val calendarInstance = Calendar.getInstance()
        calendarInstance.time = Date(newDate)
        return calendarInstance[Calendar.MONTH]

    }

    /**
     * Builds a map where each key is a week index and each value contains a list of [CalendarDate] for that week.
     */
    private fun getWeeklyDaysMap(): LinkedHashMap<Int, ArrayList<CalendarDate>> {
        // Insertion-ordered, with keys 0, 1, 2 and so on, so a key equals the week strip adapter
        // position.
        val weeklyDaysMap = linkedMapOf<Int, ArrayList<CalendarDate>>()
        // The view model derives the plan range from the plan dates, with the first and last
        // tasks' planned dates passed as fallbacks.
        val startDate = StudyPlannerViewModel.getPlanStartDate(
            viewModel.studyPlanAndTasks?.userPlan?.startDate,
            viewModel.studyPlanAndTasks?.userTasks?.firstOrNull()?.plannedStartDate
        )
        val endDate =
            StudyPlannerViewModel.getPlanEndDate(
                viewModel.studyPlanAndTasks?.userPlan?.endDate,
                viewModel.studyPlanAndTasks?.userTasks?.lastOrNull()?.plannedStartDate
            )

        val currentCalendarDate = StudyPlannerViewModel.getCurrentCalendarDate()

        // The range runs from the earlier of plan start and the current date up to the plan end
        val minDate = minOf(startDate, currentCalendarDate)
        val maxDate = endDate

        val minDateInMillis = StudyPlannerViewModel.getTimestampFromLocalDateTime(minDate)
        val maxDateInMillis = StudyPlannerViewModel.getTimestampFromLocalDateTime(maxDate)

        // Kept for the calendar adapters and the month swipe limits.
        planStartDateInMillis = StudyPlannerViewModel.getTimestampFromLocalDateTime(startDate)
        planEndDateInMillis = StudyPlannerViewModel.getTimestampFromLocalDateTime(endDate)

        // Set the current date if not already set
        if (viewModel.currentCalendarDate == null) {
            viewModel.currentCalendarDate =
                CalendarDate(StudyPlannerViewModel.getTimestampFromLocalDateTime(currentCalendarDate))
                    .apply { isSelected.set(true) }
        }

        val calendar = Calendar.getInstance()
        calendar.time = Date(minDateInMillis)

        // Ensure week starts on Sunday
        calendar.firstDayOfWeek = Calendar.SUNDAY
        // Moves back to the Sunday of the first week.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)

        var shouldBreak = false
        var weekIndex = 0
        var currentMonth = 0
        // Every week gets seven days; the loop stops only at the Sunday of a week that starts
        // after the plan end. Example: with the end on a Tuesday, that week still runs to Saturday
        // and the next Sunday ends the loop.
        while (!shouldBreak) {
            for (i in 0..6) {
                val currDate = calendar.timeInMillis
                if (currDate > maxDateInMillis) {
                    shouldBreak = true
                }
                if (i == 0 && shouldBreak) {
                    break
                }

                if (weeklyDaysMap[weekIndex] == null) {
                    weeklyDaysMap[weekIndex] = arrayListOf()
                }
                if (i == 0) {
                    // The week's Sunday fixes its month; later days in another month set
                    // showMonthNameInWeekView, so the first day of a new month inside a week shows
                    // the month name.
                    currentMonth = getMonth(currDate)
                }
                // The selected day reuses the view model's CalendarDate object, so its isSelected
                // flag is shared with the calendar.
                weeklyDaysMap[weekIndex]?.add(
                    (if (viewModel.currentCalendarDate != null && currDate == viewModel.currentCalendarDate?.timeInMillis)
                        viewModel.currentCalendarDate
                    else
                        CalendarDate(currDate))?.apply {
                        showMonthNameInWeekView = currentMonth != getMonth(currDate)
                    }!!
                )

                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            weekIndex++
        }
        return weeklyDaysMap
    }

    /**
     * The today icon is hidden when the plan has expired or today is already selected; otherwise
     * it shows today's day of the month.
     */
    private fun setCalendarIconVisibility() {
        binding.run {
            if (isPlanExpired
                || this@StudyPlannerCalendarTasksListFragment.viewModel.currentCalendarDate?.timeInMillis == StudyPlannerViewModel.getTimestampFromLocalDateTime(
                    LocalDateTime.of(
                        LocalDate.now(),
                        LocalTime.MIN
                    )
                )
            ) {
                calendarIcon.gone()
                calendarDate.gone()
            } else {
                calendarIcon.visible()
                calendarDate.visible()
                calendarDate.text =
                    SimpleDateFormat("d", Locale.US).format(
                        Date(
                            StudyPlannerViewModel.getTimestampFromLocalDateTime(
                                LocalDateTime.of(
                                    LocalDate.now(),
                                    LocalTime.MIN
                                )
                            )
                        )
                    )
            }
        }
    }

    /**
     * Finds the index of the week which contains the currently selected date, or today if none is selected.
     */
    private fun getCurrentWeekIndex(weeklyDaysMap: HashMap<Int, ArrayList<CalendarDate>>): Int {
        val currentSelectedDate =
            viewModel.currentCalendarDate?.timeInMillis ?: StudyPlannerViewModel.getTimestampFromLocalDateTime(
                LocalDateTime.of(LocalDate.now(), LocalTime.MIN)
            )
        // Returns the first week whose Sunday-to-Saturday range contains the date, and 0 when none
        // does.
        weeklyDaysMap.forEach { it ->
            val week = it.key
            val weekStart = it.value.first().timeInMillis
            val weekEnd = it.value.last().timeInMillis
            if (currentSelectedDate in weekStart..weekEnd) {
                return week
            }
        }
        return 0
    }

    /**
     * Navigates to the Task Type Settings Fragment, replacing the current fragment in the container.
     * Uses the activity's valid fragment manager and adds the transaction to the back stack.
     */
    private fun navigateToTaskTypeSettingsFragment() {
        // The commit allows state loss, so it still runs after the activity has saved its state.
        activity?.getValidFragmentManager()?.let { fm ->
            fm.beginTransaction().setDefaultAnimations()
                .replace(
                    R.id.container_body,
                    StudyPlannerTaskTypeSettingsFragment(),
                    "StudyPlannerTaskTypeSettingsFragment"
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Prepares the view model for plan setup and opens the getting started screen, replacing this
     * one with a back stack entry.
     */
    private fun navigateToGettingStartedFragment() {
        activity?.getValidFragmentManager()?.let { fm ->
            viewModel.studyPlanAndTasks?.userPlan?.let {
                // Chooses the option matching the current plan type and deep-copies its plan
                // through a Gson round trip, so later edits to viewModel.userPlan leave the
                // option's instance untouched.
                viewModel.selectedStudyPlanTypeOption =
                    viewModel.studyPlanTypeOptionsList.firstOrNull { option: StudyPlanTypeOption -> option.planTypeId == it.planTypeId }
                val gson = Gson()
                viewModel.selectedStudyPlanTypeOption?.userStudyPlan?.let { it1 ->
                    viewModel.userPlan =
                        gson.fromJson(
                            gson.toJson(
                                it1
                            ),
                            UserStudyPlan::class.java
                        )
                }
                // For Themis with only a curriculum plan, the copied plan is filled from the
                // option: every task type id, the option's task type settings, the merged sub task
                // type ids and a copy of the default pace.
                if (CommonUtils.isThemisProduct(requireActivity().getQBankId())) {
                    if (viewModel.isOnlyCurriculumPlanAvailable()) {
                        viewModel.selectedStudyPlanTypeOption?.run {
                            val planTypeId = planTypeId
                            val taskTypeIds =
                                taskTypeOptions?.flatMap { taskTypeOption -> listOf(taskTypeOption.taskTypeId) }?.toMutableList()
                                    ?: mutableListOf()
                            viewModel.userPlan?.run {
                                this.planTypeId = planTypeId
                                settings.taskTypeIds = taskTypeIds
                                settings.taskTypeSettings =
                                    userStudyPlan.settings.taskTypeSettings
                                // A LinkedHashSet removes duplicate sub task type ids while
                                // keeping the order in which they were first seen.
                                val subTaskTypeIds = LinkedHashSet<Int>()
                                taskTypeIds.forEach { taskType ->
                                    taskTypeOptions?.firstOrNull {
                                        it.taskTypeId == taskType
                                    }?.let { option ->
                                        option.subTaskTypeIds?.takeIf { ids ->
                                            ids.isNotEmpty()
                                        }?.toSet()?.also {
                                            subTaskTypeIds.addAll(it)
                                        }
                                    }
                                }
                                settings.subTaskTypeIds = subTaskTypeIds.toMutableList()
                                // A copy of the map, so later pace edits do not change the
                                // option's default.
                                settings.pace = HashMap(defaultPace)
                            }
                        }
                    }
                }
            }
            /* Add the new fragment */
            fm.beginTransaction()
                .replace(
                    R.id.container_body,
                    StudyPlannerGettingStartedFragment(),
                    "StudyPlannerGettingStartedFragment"
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    /** Builds and shows the Undo snack bar with an operation-specific message, a styled
     *  dismiss glyph and the undo/dismiss click handlers. When [newTimer] is true, any
     *  running undo timer is stopped and a new one is started. */
    private fun setUpUndoSnackBar(newTimer: Boolean) {
        // A running timer is stopped only when a new one is about to start; re-showing for a
        // running timer keeps it going.
        if (newTimer && viewModel.undoTimerThread?.isAlive == true) {
            stopTimerThread()
        }

        // The duration reads the countdown value as seconds, for example 5 gives 5000 ms; the text
        // is empty because the custom layout below supplies the content.
        undoSnackBar = Snackbar.make(binding.root, "", viewModel.countDownTimerObservable.get() * 1000)
        val snackBarLayout = (undoSnackBar?.view as? Snackbar.SnackbarLayout)
        snackBarLayout?.apply {
            setPadding(0, 0, 0, 0)
            layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                bottomMargin = CommonUtils.convertDpToPixel(resources, 90f).toInt()
                marginStart = CommonUtils.convertDpToPixel(resources, 25f).toInt()
                marginEnd = CommonUtils.convertDpToPixel(resources, 25f).toInt()
            }
        }

        val dateFormatter: SimpleDateFormat = SimpleDateFormat("EEE, MMM dd", Locale.getDefault())
        val undoSnackBarBinding: NotebookUndoSnackbarBinding = NotebookUndoSnackbarBinding.inflate(layoutInflater)
        undoSnackBarBinding.countdownTimer = viewModel.countDownTimerObservable
        // Move messages use the current adapter items, so the date shown is the moved task's new
        // date, prefixed by the id count for move all; a delete of more than one id shows the
        // count; a move whose tasks are not found in the list gives a null message.
        undoSnackBarBinding.message = when (viewModel.selectedTaskOperation) {
            StudyPlannerTaskOperation.MOVE_ALL_TASKS, StudyPlannerTaskOperation.MOVE_TASK -> {
                val taskToUndo = viewModel.cachedUpdatedItemIdsForUndo?.let { ids ->
                    tasksAdapter?.getItems()?.filterIsInstance<UserTask>()
                        ?.firstOrNull { ids.contains(it.subscriptionTaskUniqueId) }
                }
                taskToUndo?.let { task ->
                    val operation = if (viewModel.selectedTaskOperation == StudyPlannerTaskOperation.MOVE_ALL_TASKS) {
                        (viewModel.cachedUpdatedItemIdsForUndo?.size ?: 0).toString() + " " + getString(R.string.study_planner_move_tasks_message)
                    } else { getString(R.string.study_planner_move_task_message) }
                    val date = dateFormatter.format(Date(StudyPlannerViewModel.getTimestampFromDateString(task.plannedStartDate)))
                    "$operation $date"
                }
            }
            StudyPlannerTaskOperation.DELETE_TASK ->
                viewModel.cachedUpdatedItemIdsForUndo?.takeIf { it.size > 1 }?.let {
                    String.format("${it.size} ${getString(R.string.study_planner_delete_tasks_message)}")
                } ?: getString(R.string.study_planner_delete_task_message)
            StudyPlannerTaskOperation.DELETE_ALL_CUSTOM_TASKS ->
                getString(R.string.study_planner_delete_tasks_message)
            else -> ""
        }
        undoSnackBarBinding.dismiss.apply {
            text = this.resources.getString(R.string.fa_cross)
            setTextColor(ContextCompat.getColor(this.context, R.color.grey_c5c6d0))
            setPadding(50, 0, 0, 0)
            textSize = 20f
            typeface = FontManagerKotlin.getTypeface(this.context, this.resources.getString(R.string.fa_light))
        }
        // Undo reverses the operation through the view model; the cross button only stops the
        // timer and closes the snack bar.
        undoSnackBarBinding.undo.setOnClickListener(UndoClickListener())
        undoSnackBarBinding.dismiss.setOnClickListener { stopTimerThread() }
        snackBarLayout?.addView(undoSnackBarBinding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The timer thread is created and started only for a new operation, after the snack bar
        // content is built.
        if (newTimer) {
            viewModel.initUndoTimerThread()
            viewModel.undoTimerThread?.start()
        }
        undoSnackBar?.show()
    }

    /**
     * Stops the undo countdown and dismisses the snack bar.
     */
    private fun stopTimerThread() {
        viewModel.undoTimerThread?.stopThread()
        undoSnackBar?.dismiss()
    }

    /** Hides the overdue tasks count layout on the toolbar when the view is destroyed. */
    override fun onDestroyView() {
        super.onDestroyView()
        toolbar?.findViewById<View>(R.id.overdueTasksCountLayout)?.gone()
    }

    /**
     * Simple notice dialog; OK only dismisses it.
     */
    private fun showSummativeAssessmentPopup() {
        activity?.showAlertDialog(
            getString(R.string.summative_assessment),
            getString(R.string.summative_assessment_popup_message),
            positiveLabel = getString(R.string.ok),
            onPositiveClick = {
                it.dismiss()
            }
        )
    }

    /** Opens the overdue tasks dialog. When `isAdjustable` is true it is titled "Adjust Plan"
     *  with "Adjust Plan" (opens the plan-type options via `viewModel.getPlanTypeOptions(true)`)
     *  and "Cancel" buttons. When false it is titled "Study Plan" with a single "Cancel" button. */
    private fun showOverdueTaskAdjustDialog(isAdjustable: Boolean) {
        activity?.let {
            it.showAlertDialog(
                if (isAdjustable) "Adjust Plan" else "Study Plan",
                positiveLabel = if (isAdjustable) "Adjust Plan" else getString(R.string.cancel),
                message = getString(
                    if (isAdjustable) {
                        R.string.study_plan_adjustable_popup_message_positive
                    } else {
                        R.string.study_plan_adjustable_popup_message_negative
                    }
                ),
                negativeLabel = if (isAdjustable) getString(R.string.cancel) else "",
                onPositiveClick = {
                    it.dismiss()
                    if (isAdjustable) {
                        viewModel.getPlanTypeOptions(true)
                    }
                },
                onNegativeClick = {
                    it.dismiss()
                }
            )
        }
    }

    /** Shows the new tasks available popup. Returns early if `isNewReleaseAvailable` is
     *  false. The popup is skipped when the user checked "do not show" unless the release
     *  is a mandatory update. "ADJUST_PLAN" dismisses the popup and opens the plan-type
     *  options; "OKAY" and "CANCEL" only dismiss it. */
    private fun showNewTasksAvailableDialog(isNewReleaseAvailable: Boolean?, isMandatoryRelease: Boolean?) {
        // Only an explicit false skips the popup; a null flag is treated as a release being
        // available.
        if (isNewReleaseAvailable == false)
            return

        // Read from the activity's own private preferences; a mandatory release is shown even when
        // the user chose not to see the popup again.
        val isDoNotShowCheckBoxChecked =
            activity?.getPreferences(Context.MODE_PRIVATE)?.getBoolean("IS_DO_NOT_SHOW_CHECKBOX_CHECKED", false) ?: false
        val isMandatoryUpdateRequired =
            (isNewReleaseAvailable == true && isMandatoryRelease == true)

        if (isMandatoryUpdateRequired || !isDoNotShowCheckBoxChecked) {
            // Buttons are told apart by their view tag; ADJUST_PLAN fetches plan type options
            // after dismissing.
            activity?.validContext?.showCustomPopupWindow(
                36,
                bundle = bundleOf("isMandatoryUpdateRequired" to isMandatoryUpdateRequired),
                onItemClick = { view: View, popupWindow: CustomPopupWindowFragment ->
                    when (view.tag.toString()) {
                        "ADJUST_PLAN" -> {
                            popupWindow.dismiss()
                            viewModel.getPlanTypeOptions(true)
                        }

                        "OKAY", "CANCEL" -> popupWindow.dismiss()
                    }
                }
            )
        }
    }

    /** Sets the initial tint on the filter icon, then wires the filter icon container
     *  to open the filter bottom sheet. */
    private fun setUpFilterIcon() {
        updateFilterIconTint()
        binding.filterIconContainer.setOnClickListener {
            showFiltersBottomSheetDialog()
        }
    }

    /** Launches the feedback activity for the study planner content type with the white
     *  color mode, through `feedbackResultLauncher`. Does nothing without a valid activity. */
    private fun showFeedbackPopup() {
        activity?.validContext?.let { context ->
            feedbackResultLauncher.launch(
                Intent(
                    context,
                    FeedbackWindowActivityKotlin::class.java
                ).apply {
                    putExtra("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
                    putExtra("forceCloseOnResume", true)
                    putExtra(
                        "courseContentTypeId",
                        QbankEnumsKotlin.CourseContentType.STUDY_PLANNER.courseContentTypeId
                    )
                }
            )
        }
    }

    /**
     * Swiping left goes forward, to the next month or week; swiping right goes back.
     */
    override fun swipeLeft() {
        goToNextMonth()
    }

    override fun swipeRight() {
        goToPreviousMonth()
    }

    /**
     * In month view, it steps back a month but never before the month of the plan start; in week
     * view, it smooth-scrolls one week back unless the first week is showing.
     */
    private fun goToPreviousMonth() {
        val sdf = SimpleDateFormat("MMMM yyyy", Locale.US)
        if (viewModel.isMonthView) {
            val cal = Calendar.getInstance()
            cal.timeInMillis = viewModel.selectedMonthStartDate.get()
            // YearMonth handles the year boundary, so January steps back to December of the
            // previous year; Calendar months are zero-based, hence the +1 and -1.
            val currentMonth = YearMonth.of(cal[Calendar.YEAR], cal[Calendar.MONTH] + 1)
            val previousMonth = currentMonth.minusMonths(1)
            cal[Calendar.MONTH] = previousMonth.monthValue - 1
            cal[Calendar.YEAR] = previousMonth.year

            val planStartCal = Calendar.getInstance()
            planStartCal.timeInMillis = planStartDateInMillis
            planStartCal[Calendar.DAY_OF_MONTH] = 1

            // Example: with the plan starting on the 20th of a month, the grid can go back to the
            // first of that month, and one more step is refused.
            if (cal.timeInMillis >= planStartCal.timeInMillis) {
                viewModel.selectedMonthStartDate.set(cal.timeInMillis)
                setMonthRecyclerView()
                binding.currentMonthYear.text = sdf.format(viewModel.selectedMonthStartDate.get())
            }

        } else {
            val layoutManager = binding.calendarWeekRecyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                // Find the first visible item
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()

                // Only proceed if we're not at the beginning
                if (firstVisiblePosition > 0) {
                    // Smoothly scroll to the previous position
                    val prevPosition = firstVisiblePosition - 1
                    binding.calendarWeekRecyclerView.smoothScrollToPosition(prevPosition)
                }
            }
        }
    }

    /**
     * In month view, it steps forward only while the next month's first day is on or before the
     * plan end; in week view, it scrolls one week on unless the last week is showing.
     */
    private fun goToNextMonth() {
        val sdf = SimpleDateFormat("MMMM yyyy", Locale.US)
        if (viewModel.isMonthView) {
            val cal = Calendar.getInstance()
            cal.timeInMillis = viewModel.selectedMonthStartDate.get()

            val currentMonth = YearMonth.of(cal[Calendar.YEAR], cal[Calendar.MONTH] + 1)
            val nextMonth = currentMonth.plusMonths(1)

            cal[Calendar.MONTH] = nextMonth.monthValue - 1
            cal[Calendar.YEAR] = nextMonth.year

            if (cal.timeInMillis <= planEndDateInMillis) {
                viewModel.selectedMonthStartDate.set(cal.timeInMillis)
                setMonthRecyclerView()
                binding.currentMonthYear.text = sdf.format(viewModel.selectedMonthStartDate.get())
            }
        } else {
            val layoutManager = binding.calendarWeekRecyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                // Find the first visible item in the RecyclerView
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                // Only proceed if we're not at the last item
                if (firstVisiblePosition < weeklyData.size - 1) {
                    // Smoothly scroll to the next position
                    val nextPosition = firstVisiblePosition + 1
                    binding.calendarWeekRecyclerView.smoothScrollToPosition(nextPosition)
                }
            }
        }

    }

    /**
     * Stops the countdown first, then asks the view model to reverse the last move or delete with
     * isUndo set; the result returns through moveTasksResult or deleteTasksResult, which restore
     * the list.
     */
    private inner class UndoClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            stopTimerThread()

            when (viewModel.selectedTaskOperation) {
                StudyPlannerTaskOperation.MOVE_TASK, StudyPlannerTaskOperation.MOVE_ALL_TASKS -> {
                    val updatedIds = viewModel.cachedUpdatedItemIdsForUndo
                    if (updatedIds != null) {
                        val cachedAdapterList = viewModel.cachedAdapterDataForUndo
                        if (cachedAdapterList != null) {
                            // The snapshot was taken before the move, so the first moved task
                            // found there gives its original date; every moved id goes back to
                            // that single date.
                            val firstMovedTask =
                                cachedAdapterList.filterIsInstance<UserTask>()
                                    .firstOrNull { it.subscriptionTaskUniqueId in updatedIds }

                            if (firstMovedTask != null) {
                                viewModel.moveTasks(
                                    updatedIds,
                                    StudyPlannerViewModel.convertTimestampToDateString(
                                        StudyPlannerViewModel.getTimestampFromDateString(firstMovedTask.plannedStartDate)
                                    ),
                                    isUndo = true
                                )
                            }
                        }
                    }
                }

                StudyPlannerTaskOperation.DELETE_TASK, StudyPlannerTaskOperation.DELETE_ALL_CUSTOM_TASKS -> {
                    val updatedIds = viewModel.cachedUpdatedItemIdsForUndo
                    if (updatedIds != null) {
                        val cachedAdapterList = viewModel.cachedAdapterDataForUndo
                        if (cachedAdapterList != null) {
                            val deletedTasks =
                                cachedAdapterList.filterIsInstance<UserTask>()
                                    .filter { it.subscriptionTaskUniqueId in updatedIds }

                            // One id per restored task in snapshot order, with 0 when the task has
                            // no custom task settings id.
                            val deletedCustomTaskIds = deletedTasks.map { it.customTaskSettingsId ?: 0 }

                            viewModel.deleteTasks(updatedIds, deletedCustomTaskIds, isUndo = true)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Built in setUpCalendarViews; reading it before then throws
     * UninitializedPropertyAccessException, which is why the calendar is set up before the task
     * list.
     */
    private lateinit var weeklyData: LinkedHashMap<Int, ArrayList<CalendarDate>>

    /**
     * Created in setUpCalendarViews and used by swipeTouchListener on the month grid.
     */
    private lateinit var gestureDetector: GestureDetector
}
