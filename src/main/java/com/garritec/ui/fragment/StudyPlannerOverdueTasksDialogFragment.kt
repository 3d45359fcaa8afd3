/*
 * Shows a study plan's overdue tasks in a non-cancelable bottom sheet and lets the user complete,
 * move, delete or start them. Setup copies the plan and overdue list from the activity-scoped view
 * model into a fragment-scoped one, which performs the calls and whose results are pushed into the
 * list adapter. Single-task actions come from the adapter, and bulk actions come from a popup
 * menu; both go through handleTaskOperation. Results from the move and add-task screens return
 * through two activity-result launchers. Edits made in the adapter are written back to the shared
 * overdue list, and the activity model is then signalled.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garritec.adapters.StudyPlannerTaskOperation
import com.garritec.adapters.StudyPlannerTasksListAdapter
import com.garritec.bean.StudyPlannerDateHeader
import com.garritec.bean.UpdateStudyTaskRequest
import com.garritec.bean.UserTask
import com.garritec.databinding.PopupStudyPlannerTaskDateViewOptionsBinding
import com.garritec.databinding.StudyPlannerOverdueTasksDialogBinding
import com.garritec.extensions.getFormId
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidContext
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.shortToast
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.takeIfNotEmpty
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.util.StudyPlannerTaskOperationHandler
import com.garritec.viewmodel.StudyPlannerViewModel
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * All task actions run through fragmentViewModel, while activityViewModel supplies the plan and
 * overdue list and receives the update signal.
 */
class StudyPlannerOverdueTasksDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: StudyPlannerOverdueTasksDialogBinding
    /**
     * Stays null when there are no overdue tasks, so every later adapter call is made null-safe
     * and does nothing in that case.
     */
    private var overdueTasksAdapter: StudyPlannerTasksListAdapter? = null
    private lateinit var fragmentViewModel: StudyPlannerViewModel
    private lateinit var activityViewModel: StudyPlannerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the sheet; it closes through the close icon,
        // the state callback in onStart, or a finished action.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = StudyPlannerOverdueTasksDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This model is scoped to the fragment, so its list survives view recreation; the next
        // lines refill it only when it is empty, keeping edits already made.
        fragmentViewModel = ViewModelProviders.of(this)[StudyPlannerViewModel::class.java]
        binding.isLoading = fragmentViewModel.isLoading
        requireActivity().qBankApplicationContext()?.retrofitApiService?.let { service ->
            fragmentViewModel.initializeService(service)
        }
        activityViewModel =
            ViewModelProviders.of(requireActivity())[StudyPlannerViewModel::class.java]
        fragmentViewModel.studyPlanAndTasks = activityViewModel.studyPlanAndTasks
        if (fragmentViewModel.overdueTasksList.orEmpty().isEmpty()) {
            fragmentViewModel.overdueTasksList = activityViewModel.overdueTasksList
        }
        addObservers()
        setUpViews()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val bottomSheet =
                it.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout ?: return@let
            bottomSheet.setBackgroundResource(com.garritec.R.drawable.white_background_top_corners_rounded)
            bottomSheet.clipToOutline = true
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.peekHeight = 0
            // With peekHeight 0, a collapsed sheet would show nothing, so both the collapsed and
            // the hidden state dismiss it; isAdded avoids dismissing a detached fragment.
            bottomSheetBehavior.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if ((newState == BottomSheetBehavior.STATE_HIDDEN ||
                                newState == BottomSheetBehavior.STATE_COLLAPSED) && isAdded
                    ) dismiss()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // no implementation needed here
                }
            })
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = bottomSheetHeight
            bottomSheet.layoutParams = layoutParams
        }
    }

    /**
     * In portrait the sheet takes 70% of the screen: a 2000 px tall display gives (2000 *
     * 0.7).toInt() = 1400 px, while landscape uses the full parent height.
     */
    private val bottomSheetHeight: Int
        get() {
            val height = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                (resources.displayMetrics.heightPixels * 0.7).toInt()
            }
            return height
        }

    private fun addObservers() {
        fragmentViewModel.exception.observe(viewLifecycleOwner) {
            it?.let { safeException ->
                activity.getValidContext()?.showExceptionAlertDialog(safeException)
            }
        }
        // The three result observers below pass the view model's outcome straight to the adapter,
        // which updates the rows it shows.
        fragmentViewModel.toggleMarkAsCompleteTasksResult.observe(viewLifecycleOwner) {
            overdueTasksAdapter?.toggleMarkAsFinishedForTasks(it)
        }
        fragmentViewModel.deleteTasksResult.observe(viewLifecycleOwner) {
            overdueTasksAdapter?.deleteTasks(it)
        }
        fragmentViewModel.moveTasksResult.observe(viewLifecycleOwner) {
            overdueTasksAdapter?.moveTasks(it)
        }

        // The payload is read as a triple: first is the task's unique id, second the syllabus type
        // id, third the review-mode flag, all passed on to LaunchTestActivity.
        fragmentViewModel.generateNewTestSuccessfulEvent.observe(viewLifecycleOwner) { pair ->
            if (pair == null) return@observe
            fragmentViewModel.isLoading.set(false)
            val generateTest = fragmentViewModel.generatedTest
            if (generateTest != null) {
                activity?.getValidContext()?.apply {
                    // The generated test is stored on the application context, and the other
                    // pending test inputs are cleared, before the test screen is launched; the
                    // host activity is then finished.
                    qBankApplicationContext()?.run {
                        generateExam = null
                        generatedTest = generateTest
                        createTestCriteria = null
                    }
                }
                val extras = Intent(context, LaunchTestActivity::class.java).apply {
                    putExtra("IS_REVIEW_MODE", pair.third)
                    putExtra("IS_SEARCH_MODE", false)
                    putExtra("SUBSCRIPTION_TASK_UNIQUE_ID", pair.first)
                    putExtra("IS_FROM_STUDY_PLANNER", true)
                    putExtra("SYLLABUS_TYPE_ID", pair.second)
                }
                startActivity(extras)
                activity?.finish()

            } else {
                activity?.showAlertDialogWithErrorCode(4) {
                    it.dismiss()
                }
            }
        }

        // Loading ends here too, since no test was produced; the user is asked whether to build
        // one from the already used question modes.
        fragmentViewModel.onAllUnusedQuestionsAttempted.observe(viewLifecycleOwner) { task ->
            fragmentViewModel.isLoading.set(false)
            showNoUnusedQuestionsAlert(task.first, task.second)
        }
    }

    private fun setUpViews() {
        // The count is taken once at setup and is not refreshed when tasks are later removed from
        // the adapter.
        binding.overdueTasksCount = ObservableInt(fragmentViewModel.overdueTasksList?.size.orZero())
        binding.moreIcon.setOnClickListener { anchorView ->
            val userTasks = overdueTasksAdapter?.getItems()?.filterIsInstance<UserTask>().orEmpty()
            // 1: all tasks completed, -1: some completed, 0: none completed
            val markAsIncomplete = when {
                // An empty list counts as all completed, so only Mark All As Incomplete is
                // offered; status 2 is the completed state, going by the code comment above.
                userTasks.isEmpty() -> 1
                userTasks.all { it.taskStatus == 2 } -> 1
                userTasks.any { it.taskStatus == 2 } -> -1
                else -> 0
            }
            // A null taskId marks the same tasks that getCustomTasksList selects, so Delete All
            // appears only when at least one such task is listed.
            val hasDeleteAll =
                userTasks.any { it.taskId == null }
            // Flushes pending binding work on the popup layout before the visibility changes below
            // are made.
            moreOptionsBinding.executePendingBindings()
            // The plan is treated as not ended while its end date is today or later, compared at
            // midnight; a missing plan or end date hides Move All.
            val isPlanNotEnded = activityViewModel.studyPlanAndTasks?.userPlan?.endDate?.let { endDate ->
                LocalDateTime.parse(endDate, DateTimeFormatter.ISO_LOCAL_DATE_TIME).toLocalDate()
                    .atStartOfDay() >= LocalDateTime.now().with(LocalTime.MIN)
            } == true
            moreOptionsBinding.optionMoveAllTasks.visibleOrGone(
                isPlanNotEnded
            )
            moreOptionsBinding.optionMarkAllAsComplete.visibleOrGone(
                markAsIncomplete == -1 || markAsIncomplete == 0
            )
            moreOptionsBinding.optionMarkAllAsIncomplete.visibleOrGone(
                markAsIncomplete == -1 || markAsIncomplete == 1
            )
            moreOptionsBinding.optionDeleteAllCustomTasks.visibleOrGone(
                hasDeleteAll
            )

            popupWindow.showAsDropDown(anchorView)
        }
        binding.closeIcon.setOnClickListener {
            if (isAdded)
                dismiss()
        }

        // Without overdue tasks the list is never built, so the adapter stays null and the menu
        // works on an empty task list.
        if (fragmentViewModel.overdueTasksList.orEmpty().isNotEmpty()) {
            setUpRecyclerView()
        }
    }

    /**
     * Inflated lazily because context is only available once the fragment is attached; the same
     * layout is then reused on every menu opening.
     */
    private val moreOptionsBinding by lazy {
        PopupStudyPlannerTaskDateViewOptionsBinding.inflate(LayoutInflater.from(context))
    }

    private val popupWindow by lazy {
        // The last argument makes the popup focusable, so a touch outside it closes it.
        PopupWindow(
            moreOptionsBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            this.elevation = 20f
            // Each menu option starts a bulk action with no item and position -1, then closes the
            // popup.
            moreOptionsBinding.optionMarkAllAsComplete.setOnClickListener {
                handleTaskOperation(StudyPlannerTaskOperation.MARK_ALL_AS_COMPLETE, null, -1)
                this.dismiss()
            }
            moreOptionsBinding.optionMarkAllAsIncomplete.setOnClickListener {
                handleTaskOperation(StudyPlannerTaskOperation.MARK_ALL_AS_INCOMPLETE, null, -1)
                this.dismiss()
            }
            moreOptionsBinding.optionMoveAllTasks.setOnClickListener {
                handleTaskOperation(StudyPlannerTaskOperation.MOVE_ALL_TASKS, null, -1)
                this.dismiss()
            }
            moreOptionsBinding.optionDeleteAllCustomTasks.setOnClickListener {
                handleTaskOperation(StudyPlannerTaskOperation.DELETE_ALL_CUSTOM_TASKS, null, -1)
                this.dismiss()
            }
        }
    }

    /**
     * Entry point for both per-row actions from the adapter and bulk actions from the popup; it
     * returns early when no valid activity context is available.
     */
    internal fun handleTaskOperation(
        taskOperation: StudyPlannerTaskOperation, item: Any?, position: Int
    ) {
        val context = activity.getValidContext() ?: return

        // A bulk action has no item, so a placeholder header is built with empty strings, 0L and
        // one (uniqueId, isLocked) pair for each listed task.
        val taskDetails = item ?: StudyPlannerDateHeader(
            "", "", 0L,
            subscriptionTaskUniqueIds = (overdueTasksAdapter?.getItems()?.filterIsInstance<UserTask>()
                ?.map { Pair(it.subscriptionTaskUniqueId, it.isLocked) } ?: emptyList()).toMutableList()
        )

        // The handler is given this fragment's view model, loading flag, both result launchers and
        // a lambda that collects the tasks with a null taskId.
        StudyPlannerTaskOperationHandler(
            tag = TAG,
            activity = context,
            viewModel = fragmentViewModel,
            itemData = taskDetails,
            isLoading = fragmentViewModel.isLoading,
            position = position,
            taskOperation =taskOperation,
            getCustomTasksList = { overdueTasksAdapter?.getItems()?.filterIsInstance<UserTask>()?.filter { task ->
                    task.taskId == null } ?: emptyList()
            },
            addTaskResultLauncher =addTaskResultLauncher,
            moveTaskResultLauncher = moveTaskResultLauncher,
            onTaskNavigated = { context?.run { dismiss() } }
        ).handleTaskOperation(activityViewModel.studyPlanAndTasks?.userPlan?.endDate?.let { StudyPlannerViewModel.getTimestampFromDateString(it) } ?: 0L)


    }

    private fun setUpRecyclerView() {
        activity.getValidContext() ?: return
        // The color used is the one in the task type settings whose taskTypeId is null; when there
        // is none, the built-in custom-task color is used.
        val taskCategoryColor = activityViewModel.studyPlanAndTasks?.userPlan?.settings?.taskTypeSettings?.find { taskType -> taskType.taskTypeId == null }?.taskColor
            ?: StudyPlannerTaskType.CUSTOM_TASK.taskColor

        overdueTasksAdapter = StudyPlannerTasksListAdapter(TAG, taskCategoryColor,
            onTaskOperation = { taskOperation, item, position ->
                handleTaskOperation(
                    taskOperation, item, position
                )
            }) { _ ->
                overdueTasksAdapter?.getItems()?.filterIsInstance<UserTask>()
                    ?.associateBy { it.subscriptionTaskUniqueId }?.apply {
                        // Copies status and planned start date from the adapter's tasks back onto
                        // the overdue list by unique id; tasks the adapter no longer holds keep
                        // their old values.
                        fragmentViewModel.overdueTasksList?.forEach { overdueTask ->
                            this[overdueTask.subscriptionTaskUniqueId]?.let { updatedTask ->
                                overdueTask.taskStatus = updatedTask.taskStatus
                                overdueTask.plannedStartDate = updatedTask.plannedStartDate
                            }
                        }
                        // Tells the activity-scoped model that the overdue tasks changed, after
                        // all copies are done.
                        activityViewModel.overdueTasksUpdatedResult.call()
                    }
            }.apply {
            // The adapter gets the full plan before the overdue tasks, so the plan is already set
            // when the rows are handed over.
            fragmentViewModel.studyPlanAndTasks?.let { userPlanAndTasks ->
                updateActiveUserPlanAndTasks(userPlanAndTasks)
            }
            setOverdueTasks(fragmentViewModel.overdueTasksList.orEmpty())
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = overdueTasksAdapter
        }
    }

    /**
     * Both launchers are registered as property initializers, so registration happens while the
     * fragment is being created, as the Activity Result API requires.
     */
    private val addTaskResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(REQUEST_CODE_OPEN_ADD_TASK_BOTTOM_SHEET, result)
        }

    private val moveTaskResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(REQUEST_CODE_OVERDUE_TASK_MOVED_SUCCESSFULLY, result)
        }

    private fun handleActivityResult(requestCode: Int, result: ActivityResult) {
        // Cancelled results and results without data are ignored.
        if (result.resultCode != Activity.RESULT_OK) return
        val intent = result.data ?: return
        when (requestCode) {
            REQUEST_CODE_OVERDUE_TASK_MOVED_SUCCESSFULLY -> {
                // A timestamp of 0 means no date was chosen, so nothing is moved.
                val selectedTimestamp = intent.getLongExtra("selectedDate", 0L)
                if (selectedTimestamp != 0L) {
                    val itemList = overdueTasksAdapter?.getItems().takeIfNotEmpty() ?: return
                    try {
                        // A stored position other than -1 moves only that row; for example,
                        // position 3 moves the item at index 3, and nothing is done if that item
                        // is not a UserTask. Position -1 moves every listed task.
                        val taskList = if (fragmentViewModel.selectedPositionForTaskOperation != -1) {
                            val selectedTask = itemList.getOrNull(fragmentViewModel.selectedPositionForTaskOperation) as? UserTask ?: return
                            listOf(selectedTask.subscriptionTaskUniqueId)
                        } else {
                            itemList.filterIsInstance<UserTask>().map { it.subscriptionTaskUniqueId }
                        }
                        fragmentViewModel.moveTasks(
                            subscriptionTaskUniqueIds = taskList,
                            moveToDate = StudyPlannerViewModel.convertTimestampToDateString(selectedTimestamp)
                        )
                    } catch (e: Exception) {
                        // Any exception raised while building the request ends in a short toast,
                        // and the list is left as it is.
                        activity?.shortToast("Move operation failed")
                    }
                }
            }

            REQUEST_CODE_OPEN_ADD_TASK_BOTTOM_SHEET -> {
                // After a task is added, the activity model reloads the plan and this sheet
                // closes, instead of refreshing its own list.
                activityViewModel.getDefaultPlanAndTasks()
                if (isAdded) {
                    dismiss()
                }
            }
        }
    }

    private fun showNoUnusedQuestionsAlert(
        task: UserTask, updateStudyTaskRequest: UpdateStudyTaskRequest
    ) {
        // Includes every question mode except UNUSED, CUSTOM and ALL, as comma-joined ids; for
        // example, remaining modes with ids 2 and 3 give "2,3".
        val questionModes =
            QuestionMode.entries.filter { it != QuestionMode.UNUSED && it != QuestionMode.CUSTOM && it != QuestionMode.ALL }
                .joinToString(",") { it.questionModeId.toString() }

        // Declining only closes the dialog, while accepting closes it and requests the test.
        activity?.showAlertDialog(
            getString(com.garritec.R.string.warning),
            getString(com.garritec.R.string.you_have_already_studied_all_the_questions_of_the_topic_do_you_still_want_to_generate_a_new_test),
            positiveLabel = getString(com.garritec.R.string.yes),
            negativeLabel = getString(com.garritec.R.string.no), onNegativeClick = {
                it.dismiss()
            }, onPositiveClick = {
                it.dismiss()
                generateTest(task, updateStudyTaskRequest, questionModes)
            })
    }

    private fun generateTest(
        task: UserTask, updateStudyTaskRequest: UpdateStudyTaskRequest, questionModes: String
    ) {
        // Loading is set here and cleared by the success-event or all-questions-attempted
        // observer.
        fragmentViewModel.isLoading.set(true)
        fragmentViewModel.generateNewTest(
            userTask = task,
            updateStudyTaskRequest = updateStudyTaskRequest,
            topLevelProduct = requireActivity().getTopLevelProduct(),
            qbankId = requireActivity().getQBankId(),
            isTablet = requireActivity().isTablet(),
            formId = requireActivity().getFormId(),
            questionModes = questionModes
        )
    }

    companion object {
        /**
         * Passed as the tag to both the adapter and the task operation handler.
         */
        const val TAG = "StudyPlannerOverdueTasksDialogFragment"
    }
}
