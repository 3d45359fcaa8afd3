/*
 * Carries out one study-planner operation on a single list item, either a date header or a task,
 * by calling the view model, opening the calendar or add-task screen, showing a dialog or swapping
 * in a content screen. A caller builds the handler with the item, the chosen operation and
 * optional launchers and callbacks, then calls handleTaskOperation, which first records the
 * position and operation on the shared StudyPlannerViewModel. Viewing a task builds an
 * UpdateStudyTaskRequest and routes on the task type id to test launch or generation, flashcards,
 * lectures, video, outlines, webinars or assessments. Most of these routes ask the view model to
 * record a start date when the request has none. Screen changes go through loadFragment, which
 * replaces the main container and either updates the drawer's titles or adds a back-stack entry
 * and clears the cached plan data; the tag string changes several branches along the way.
 */
package com.garritec.util

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.garritec.R
import com.garritec.adapters.StudyPlannerTaskOperation
import com.garritec.bean.Criteria
import com.garritec.bean.StudyPlannerDateHeader
import com.garritec.bean.Subscription
import com.garritec.bean.UpdateStudyTaskRequest
import com.garritec.bean.UserTask
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.getFormId
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.shortToast
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.takeIfNotBlank
import com.garritec.extensions.takeIfNotEmpty
import com.garritec.extensions.orZero
import com.garritec.ui.activity.CalendarPopupActivity
import com.garritec.ui.activity.StudyPlannerAddTaskBottomSheetActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.activity.TaskOperation
import com.garritec.ui.activity.VideoPopupWindowActivity
import com.garritec.ui.fragment.AAMCExamsFragment
import com.garritec.ui.fragment.AssessmentFragmentKotlin
import com.garritec.ui.fragment.ChapterListFragmentKotlin
import com.garritec.ui.fragment.CramCourseLectureDetailsFragment
import com.garritec.ui.fragment.CreateTestFragment
import com.garritec.ui.fragment.FragmentDrawerKotlin
import com.garritec.ui.fragment.InteractiveUBookSyllabusDetailFragment
import com.garritec.ui.fragment.InteractiveUBookUnitListFragment
import com.garritec.ui.fragment.LLMOutlinesFragment
import com.garritec.ui.fragment.LecturesListFragmentKotlin
import com.garritec.ui.fragment.NursingLectureFragment
import com.garritec.ui.fragment.NursingLectureListFragment
import com.garritec.ui.fragment.PreviousTestFragmentKotlin
import com.garritec.ui.fragment.SplitVideosLectureDetailFragmentKotlin
import com.garritec.ui.fragment.TestResultAndAnalysisFragmentKotlin
import com.garritec.ui.fragment.ThemisLectureDetailFragment
import com.garritec.ui.fragment.WebinarsListFragment
import com.garritec.ui.fragment.WileyLectureDetailFragment
import com.garritec.ui.fragment.WileySectionListFragment
import com.garritec.ui.fragment.WileyTopicListFragment
import com.garritec.util.QbankEnumsKotlin.StudyPlannerPaceType
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskStatus
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.util.QbankEnumsKotlin.SyllabusType
import com.garritec.viewmodel.StudyPlannerViewModel
import com.garritec.viewmodel.StudyPlannerViewModel.Companion.toValidDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Locale
import kotlin.math.max

/**
 * Handles one item and one operation per instance; itemData is only acted on when it is a
 * StudyPlannerDateHeader or a UserTask, and any other type makes handleTaskOperation do nothing
 * beyond recording the position and operation. The launchers, callbacks and pace map are optional,
 * so paths that need a missing launcher build their intent but start nothing.
 */
class StudyPlannerTaskOperationHandler(
    private val tag: String,
    private val activity: FragmentActivity,
    private val viewModel: StudyPlannerViewModel,
    private val itemData: Any,
    private val isLoading: ObservableBoolean,
    private val position: Int = -1,
    private val taskOperation: StudyPlannerTaskOperation,
    private val getCustomTasksList: (() -> List<UserTask>)? = null,
    private val addTaskResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val moveTaskResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val onTaskNavigated: (() -> Unit)? = null,
    private val pace: HashMap<String, Double>? = null
) {
    /**
     * Set to true by getLecturesLandingFragment and by the NCLEX branch of
     * getLecturesListFragment, and never set back to false here, so once set it stays true for
     * this handler; navigateToSyllabus reads it to decide whether to pass drawer titles.
     */
    private var updateNavDrawer  = false
    /**
     * These four values are read from the activity once, at construction, and are passed unchanged
     * to the view model's test calls and the fragment pickers.
     */
    private val topLevelProduct = activity.getTopLevelProduct()
    private val qBankId = activity.getQBankId()
    private val isTablet = activity.isTablet()
    private val formId: Int = activity.getFormId()

    /**
     * planExpiryDate is only forwarded to the calendar popup for the two move operations; the
     * default 0 is passed on as is.
     */
    fun handleTaskOperation(planExpiryDate: Long = 0L) {
        // Both values are stored before any branch, including the locked-task early return, so the
        // view model holds them even when the operation ends up doing nothing.
        viewModel.selectedPositionForTaskOperation = position
        viewModel.selectedTaskOperation = taskOperation

        when (itemData) {
            is StudyPlannerDateHeader -> {
                when (taskOperation) {
                    StudyPlannerTaskOperation.MARK_ALL_AS_COMPLETE, StudyPlannerTaskOperation.MARK_ALL_AS_INCOMPLETE -> {
                        // The header holds pairs of unique id and flag; pairs whose flag is true
                        // are left out and the ids of the rest are sent. Example: [(10, false),
                        // (11, true)] becomes [10].
                        val subscriptionTaskUniqueIds =
                            itemData.subscriptionTaskUniqueIds.filter { !it.second }.map { it.first }
                        // The same status codes as the single-task toggle: 1 for complete, 0 for
                        // incomplete.
                        val taskStatus =
                            if (taskOperation == StudyPlannerTaskOperation.MARK_ALL_AS_COMPLETE) 1 else 0
                        viewModel.toggleMarkAsCompleteTasks(subscriptionTaskUniqueIds, taskStatus)
                    }

                    // Every task under the header is moved from the header's own planned start
                    // date; the chosen date comes back through moveTaskResultLauncher.
                    StudyPlannerTaskOperation.MOVE_ALL_TASKS -> {
                        openCalendarPopup(
                            plannedStartDate = itemData.plannedStartDate,
                            planExpiryDate = planExpiryDate,
                            moveTaskResultLauncher = moveTaskResultLauncher
                        )
                    }

                    StudyPlannerTaskOperation.DELETE_ALL_CUSTOM_TASKS -> {
                        // Returns without any message when no supplier was given or it yields an
                        // empty list, so the empty-list toast in deleteCustomTasks is not reached
                        // from here.
                        val customTasksList = getCustomTasksList?.invoke()?.takeIfNotEmpty() ?: return
                        // Only the overdue-tasks dialog asks for confirmation first; from any
                        // other tag the custom tasks are deleted at once.
                        if (tag == "StudyPlannerOverdueTasksDialogFragment") {
                            activity.showAlertDialog(
                                title = activity.getString(R.string.delete_all_custom_overdue_tasks_confirmation_title),
                                message = activity.getString(R.string.delete_all_custom_overdue_tasks_confirmation_message),
                                positiveLabel = activity.getString(R.string.confirm),
                                negativeLabel = activity.getString(R.string.cancel),
                                onPositiveClick = {
                                    deleteCustomTasks(customTasksList)
                                }
                            )
                        } else {
                            deleteCustomTasks(customTasksList)
                        }
                    }

                    else -> {}
                }
            }

            is UserTask -> {
                // A locked task shows the upgrade alert and stops, whatever operation was chosen.
                if (itemData.isLocked) {
                    activity.showSubscriptionUpgradeAlert(activity.resources.getString(R.string.study_task))
                    return
                }

                when (taskOperation) {
                    StudyPlannerTaskOperation.VIEW_TASK -> {
                        handleTaskNavigation()
                    }

                    StudyPlannerTaskOperation.MARK_AS_COMPLETE_INCOMPLETE -> {
                        // Status 2 maps to 0 and any other status maps to 1, so the same operation
                        // flips the task. Example: status 2 sends 0; status 0 or 1 sends 1.
                        val taskStatus = if (itemData.taskStatus != 2) 1 else 0
                        viewModel.toggleMarkAsCompleteTasks(
                            listOf(itemData.subscriptionTaskUniqueId),
                            taskStatus
                        )
                    }

                    StudyPlannerTaskOperation.MOVE_TASK -> {
                        openCalendarPopup(
                            plannedStartDate = itemData.plannedStartDate,
                            planExpiryDate = planExpiryDate,
                            moveTaskResultLauncher = moveTaskResultLauncher
                        )
                    }

                    StudyPlannerTaskOperation.DELETE_TASK -> {
                        // A task whose custom settings carry an end date that converts to a
                        // non-blank date goes through the recurring-delete popup; any other task
                        // is deleted alone, with its settings id or 0 when it has none.
                        if (itemData.customTaskSettings?.endDate.toValidDate().isNotBlank()) {
                            showDeleteRecurringTaskPopUp(itemData)
                        } else {
                            viewModel.deleteTasks(
                                subscriptionTaskUniqueIds = listOf(itemData.subscriptionTaskUniqueId),
                                customTaskSettingIds = listOf(itemData.customTaskSettingsId.orZero())
                            )
                        }
                    }

                    // Edit and copy open the same bottom sheet with the same plan and task JSON;
                    // only the taskOperation extra tells the screen which one it is.
                    StudyPlannerTaskOperation.EDIT_TASK, StudyPlannerTaskOperation.COPY_TASK -> {
                        Intent(
                            activity,
                            StudyPlannerAddTaskBottomSheetActivity::class.java
                        ).apply {
                            val gson = Gson()
                            // Gson serialises a null plan as the text "null", so the extra is
                            // present even when no plan is loaded.
                            putExtra("userPlan", gson.toJson(viewModel.studyPlanAndTasks?.userPlan))
                            putExtra(
                                "addTask",
                                gson.toJson(
                                    StudyPlannerViewModel.getTaskInfoForEditOrCopy(
                                        itemData, viewModel.studyPlanAndTasks?.userPlan?.settings
                                    )
                                )
                            )
                            putExtra(
                                "taskOperation",
                                if (taskOperation == StudyPlannerTaskOperation.EDIT_TASK) {
                                    TaskOperation.EDIT_TASK.taskOperationId
                                } else TaskOperation.COPY_TASK.taskOperationId
                            )
                            // Without a launcher the intent is built but never started, and no
                            // result comes back.
                            addTaskResultLauncher?.launch(this)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Stops silently without a valid context; an empty list shows a toast instead of sending an
     * empty delete.
     */
    private fun deleteCustomTasks(customTasksList: List<UserTask>) {
        val validContext = activity.getValidContext() ?: return
        if (customTasksList.isEmpty()) {
            validContext.shortToast("No custom tasks found")
            return
        }
        // Splits the tasks into two parallel lists of equal length, index i of each coming from
        // the same task. Example: (settings 5, id 100) and (no settings, id 101) give [5, 0] and
        // [100, 101].
        customTasksList.map { it.customTaskSettingsId.orZero() to it.subscriptionTaskUniqueId }.unzip()
            .let { (customTaskSettingsIds, subscriptionTaskUniqueIds) ->
                viewModel.deleteTasks(
                    customTaskSettingIds = customTaskSettingsIds,
                    subscriptionTaskUniqueIds = subscriptionTaskUniqueIds
                )
            }
    }

    /**
     * Shows a popup with one radio choice per delete scope, passing the DELETE ordinal so the
     * popup knows the action; the delete only runs on the positive button.
     */
    private fun showDeleteRecurringTaskPopUp(currentTask: UserTask) {
        // The task list is taken once, when the popup opens, and is empty if no plan data is
        // loaded.
        val taskList = viewModel.studyPlanAndTasks?.userTasks ?: emptyList()
        activity.showCustomPopupWindow(
            28,
            bundle = bundleOf("RECURRING_TASK_ACTION_ID" to StudyPlannerViewModel.RecurringTaskAction.DELETE.ordinal),
            onItemClick = { view, popUpWindow ->
                when (view.tag.toString()) {
                    "POSITIVE_ACTION_BUTTON" -> {
                        // The checked option is read from the popup's root view; if the radio
                        // group is missing or an unknown option is checked, the click does nothing
                        // and the popup stays open.
                        val subscriptionTaskUniqueIds = when (
                            popUpWindow.view?.rootView?.findViewById<RadioGroup>(R.id.radioGroup)?.checkedRadioButtonId
                                ?: return@showCustomPopupWindow
                        ) {
                            R.id.thisTaskRB -> listOf(currentTask.subscriptionTaskUniqueId)

                            // Passing false keeps only tasks of the series planned on or after
                            // this task; true below keeps the whole series.
                            R.id.thisAndFollowingTasksRB -> getRecurringTaskUniqueIds(taskList, currentTask, false)

                            R.id.allTasksRB -> getRecurringTaskUniqueIds(taskList, currentTask, true)

                            else -> return@showCustomPopupWindow
                        }

                        // The current task's settings id, or 0, is repeated once per selected task
                        // so both lists keep the same length the delete call expects.
                        val customTaskSettingIds =
                            List(subscriptionTaskUniqueIds.size) { currentTask.customTaskSettingsId.orZero() }

                        viewModel.deleteTasks(
                            subscriptionTaskUniqueIds = subscriptionTaskUniqueIds,
                            customTaskSettingIds = customTaskSettingIds
                        )

                        // The popup closes only after the delete request has been sent; the
                        // negative button closes it without deleting.
                        popUpWindow.dismiss()
                    }

                    "NEGATIVE_ACTION_BUTTON" -> popUpWindow.dismiss()
                }
            })
    }

    // Tasks of the same recurring series; unless all are requested, only those not before the current task.
    private fun getRecurringTaskUniqueIds(
        userTasks: List<UserTask>,
        currentTask: UserTask,
        isForAllTasks: Boolean
    ): List<Int> {
        // Series membership is plain equality of customTaskSettingsId, so tasks with a null id
        // match a current task whose id is null. The current task is always kept, since its
        // timestamp is not less than itself. Example: series planned at timestamps 100, 200, 300
        // with the current task at 200 gives ids for 200 and 300, or all three when isForAllTasks
        // is true.
        return userTasks.mapNotNull { task ->
            if (task.customTaskSettingsId != currentTask.customTaskSettingsId ||
                (!isForAllTasks && StudyPlannerViewModel.getTimestampFromDateString(task.plannedStartDate) <
                        StudyPlannerViewModel.getTimestampFromDateString(currentTask.plannedStartDate))
            ) null else task.subscriptionTaskUniqueId
        }
    }

    /**
     * Builds the calendar intent for moving one task or a whole day and hands it to the launcher;
     * with no plan data loaded it returns before building anything.
     */
    private fun openCalendarPopup(
        plannedStartDate: String,
        planExpiryDate: Long,
        moveTaskResultLauncher: ActivityResultLauncher<Intent>?
    ) {
        val studyPlanAndTasks = viewModel.studyPlanAndTasks ?: return
        Intent(activity, CalendarPopupActivity::class.java).apply {
            // Today at local midnight, so comparisons are by day rather than by time of day.
            val todayTimestamp =
                StudyPlannerViewModel.getTimestampFromLocalDateTime(LocalDateTime.now().with(LocalTime.MIN))
            // A plan with no start date gives 0, so the lower bound falls back to today.
            val planStartDateTimestamp =
                studyPlanAndTasks.userPlan?.startDate?.let { StudyPlannerViewModel.getTimestampFromDateString(it) }
                    ?: 0L
            val taskStartDateTimestamp = StudyPlannerViewModel.getTimestampFromDateString(plannedStartDate)
            // The overdue dialog highlights the task's own, possibly past, date, or today when the
            // date is blank; elsewhere the later of today and the task date is used. Example:
            // today 1000 and task 800 highlight 1000.
            val highlightedDateTimestamp = if (tag == "StudyPlannerOverdueTasksDialogFragment") {
                if (plannedStartDate.isNotBlank()) taskStartDateTimestamp else todayTimestamp
            } else {
                max(
                    todayTimestamp,
                    StudyPlannerViewModel.getTimestampFromDateString(plannedStartDate)
                )
            }
            // The earliest selectable date is the later of today and the plan start, so a task
            // cannot be moved into the past or before the plan begins.
            val minDate = max(todayTimestamp, planStartDateTimestamp)
            putExtra("minDate", minDate)
            // maxDate is added only when the plan has an end date, leaving the calendar open-ended
            // otherwise.
            studyPlanAndTasks.userPlan?.endDate?.let { endDate ->
                putExtra("maxDate", StudyPlannerViewModel.getTimestampFromDateString(endDate))
            }
            putExtra("highlightedDate", highlightedDateTimestamp)
            putExtra("isMoveTask", true)
            // Treated as overdue either because the overdue dialog opened it or because the task
            // date falls before today.
            putExtra("isOverdueTask", tag == "StudyPlannerOverdueTasksDialogFragment" || taskStartDateTimestamp < todayTimestamp)
            // A blank date is sent as 0 rather than passed through the converter.
            putExtra(
                "plannedStartDate",
                if (plannedStartDate.isNotBlank()) StudyPlannerViewModel.getTimestampFromDateString(plannedStartDate) else 0L
            )
            putExtra("planExpiryDate", planExpiryDate)

        }.let { intent -> moveTaskResultLauncher?.launch(intent) }
    }

    /**
     * Opens whatever the task points to; does nothing if the item is not a UserTask or the
     * application context is missing.
     */
    private fun handleTaskNavigation() {
        val userTask = itemData as? UserTask ?: return
        activity.qBankApplicationContext()?.apply {
            // Stored before routing, so it is set even when no branch below matches the task type.
            lastViewedStudyTaskInfo = userTask
            val studyPlanAndTasks = viewModel.studyPlanAndTasks
            val studyPlan = studyPlanAndTasks?.userPlan
            val criteria = userTask.taskCriterias?.toMutableList()
            // A task counts as curriculum when either the loaded plan or the task itself has the
            // curriculum plan type.
            val isCurriculumTask =
                (studyPlan?.planTypeId == QbankEnumsKotlin.StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId ||
                        (userTask.planTypeId == QbankEnumsKotlin.StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId))
            // Values from the loaded plan win; the task's plan id and the application
            // subscription's id are fallbacks, and the subscription id becomes 0 if neither
            // exists.
            val planId = studyPlan?.planId ?: userTask.planId
            val subscriptionId = studyPlan?.subscriptionId ?: subscription?.subscriptionId.orZero()
            val subscriptionTaskUniqueId = userTask.subscriptionTaskUniqueId
            // The same request goes to every branch; IsEnhanced is false only when opened from the
            // overdue-tasks dialog.
            val updateStudyTaskRequest = UpdateStudyTaskRequest(
                IsCurriculum = isCurriculumTask,
                PlanId = planId,
                SubscriptionId = subscriptionId,
                SubscriptionTaskUniqueId = subscriptionTaskUniqueId,
                taskCriterias = criteria,
                IsEnhanced = tag != "StudyPlannerOverdueTasksDialogFragment",
                actualStartDate = userTask.actualStartDate

            )
            val taskTypeId = userTask.taskTypeId

            // Branches are tried in order and the first match wins, so practice-test and
            // assignment types are handled before any later check; a type id matching none of them
            // does nothing.
            when {
                taskTypeId in StudyPlannerTaskType.getPracticeTestTaskTypeIds() || taskTypeId in StudyPlannerTaskType.getAssignmentTaskTypeIds() -> {
                    // Only curriculum tasks that have a task id launch or generate a test
                    // directly; every other practice or assignment task opens the create-test
                    // screen.
                    if (userTask.taskId != null && userTask.planTypeId == QbankEnumsKotlin.StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId) {
                        // A content id means a test already exists. A completed essay or
                        // practice-exam type opens it for review, other completed types show the
                        // review-or-resume alert, and an unfinished task launches the test.
                        userTask.contentId?.let { contentId ->
                            val isMarkAsIncompleteOptionAvailable =
                                userTask.taskStatus == StudyPlannerTaskStatus.COMPLETED.taskStatusId && taskTypeId in listOf(
                                    StudyPlannerTaskType.GRADED_ESSAY.taskTypeId,
                                    StudyPlannerTaskType.ESSAY_PQ.taskTypeId,
                                    StudyPlannerTaskType.PRACTICE_EXAM.taskTypeId,
                                    StudyPlannerTaskType.ESSAY_EXAM.taskTypeId
                                )

                            if (userTask.taskStatus == StudyPlannerTaskStatus.COMPLETED.taskStatusId) {
                                if (isMarkAsIncompleteOptionAvailable) launchTest(
                                    contentId = contentId,
                                    isReview = true
                                )
                                else showResumeTestAlert(userTask)
                            } else launchTest(contentId = contentId)
                        } ?: run {
                            // With no existing test, a completed task offers to be marked
                            // incomplete, and an unfinished one generates a new test unless it is
                            // a review-only type that is not available today.
                            if (userTask.taskStatus == StudyPlannerTaskStatus.COMPLETED.taskStatusId) {
                                showMarkAsIncompleteAlert(userTask)
                            } else {
                                val isReviewOnlyMode = userTask.taskTypeId in listOf(
                                    StudyPlannerTaskType.GRADED_ESSAY.taskTypeId, StudyPlannerTaskType.ESSAY_EXAM.taskTypeId, StudyPlannerTaskType.PRACTICE_EXAM.taskTypeId
                                )
                                if (isReviewOnlyMode && !userTask.isAvailableToday) {
                                    showTaskUnavailableAlert(userTask)
                                } else {
                                    // The question mode is sent as the text form of the UNUSED
                                    // mode id.
                                    generateTest(userTask, updateStudyTaskRequest, QbankEnumsKotlin.QuestionMode.UNUSED.questionModeId.toString())
                                }                            }
                        }
                    } else {
                        navigateToCreateTest(userTask, updateStudyTaskRequest)
                    }
                }

                taskTypeId in StudyPlannerTaskType.getFlashCardTaskTypeIds() -> {
                    // Tasks whose criteria list syllabus ids open the lecture flashcard quizzes
                    // for the last-level division, where a missing id becomes 0 and is rejected;
                    // others open the flashcards view.
                    userTask.criteria.let { criteriaData ->
                        if (criteriaData?.syllabusIds?.isNotEmpty() == true) {
                            navigateToLectureFlashCardQuizzes(criteriaData?.lastLevelDivId.orZero(),updateStudyTaskRequest)
                        } else {
                            navigateToFlashcards(updateStudyTaskRequest)
                        }
                    }
                }

                // Lecture, workshop and cram-course tasks share the syllabus route; a task without
                // a task id is treated as custom.
                taskTypeId == StudyPlannerTaskType.LECTURE.taskTypeId || taskTypeId == StudyPlannerTaskType.WORKSHOP.taskTypeId || taskTypeId == StudyPlannerTaskType.CRAM_COURSE.taskTypeId -> {
                    navigateToSyllabus(
                        criteria = userTask.criteria,
                        isCustomTask = userTask.taskId == null,
                        updateStudyTaskRequest = updateStudyTaskRequest
                    )
                }

                taskTypeId == StudyPlannerTaskType.VIDEO.taskTypeId -> {
                    // A video task with no criteria does nothing; a missing link is handled inside
                    // openVideoPopup.
                    userTask.criteria?.let {
                        openVideoPopup(it.videoLink, userTask, updateStudyTaskRequest)
                    }
                }

                taskTypeId in StudyPlannerTaskType.getOutlineTaskTypeIds() -> {
                    // A missing lecture id is sent as 0.
                    navigateToOutlines(userTask.criteria?.lectureId.orZero(), updateStudyTaskRequest)
                }

                // Review tasks only show their introduction in a dialog; no screen is opened.
                taskTypeId == StudyPlannerTaskType.REVIEW_TASK.taskTypeId -> {
                    showReviewTaskPopup(userTask,updateStudyTaskRequest)
                }

                taskTypeId == StudyPlannerTaskType.EXAM_SIM.taskTypeId -> {
                    navigateToCreateTest(userTask, updateStudyTaskRequest)
                }

                taskTypeId == StudyPlannerTaskType.BOOTCAMP.taskTypeId -> {
                    navigateToWebinars(updateStudyTaskRequest)
                }

                taskTypeId == StudyPlannerTaskType.MOCK_EXAM.taskTypeId -> {
                    navigateToAssessments(userTask, updateStudyTaskRequest)
                }
            }
        }
    }

    /**
     * Raises the shared loading flag before asking the view model to build a new test with the
     * values read at construction.
     */
    private fun generateTest(
        userTask: UserTask, updateStudyTaskRequest: UpdateStudyTaskRequest,questionModes:String

    ) {
        isLoading.set(true)
        viewModel.generateNewTest(
            userTask, updateStudyTaskRequest, topLevelProduct, qBankId, isTablet, formId,questionModes
        )
    }

    private fun navigateToCreateTest(
        userTask: UserTask, updateStudyTaskRequest: UpdateStudyTaskRequest
    ) {
        // The task's totalUnits is passed as the question count, together with the request so the
        // create-test screen can update the task.
        bundleOf(
            "TASK_QUESTION_COUNT" to userTask.totalUnits,
            "studyPlannerTaskUpdateInfo" to updateStudyTaskRequest
        ).let { bundle ->
            val fragment = CreateTestFragment().apply {
                arguments = bundle
            }
            // Titles are always given here, so loadFragment updates the drawer and adds no
            // back-stack entry.
            loadFragment(
                fragment = fragment,
                fragmentTag = QbankConstantsKotlin.getCreateTestTag(
                    activity.getValidContext()
                ),
                navigatorHierarchicalTitles = listOf(
                    "QBANK",
                    QbankConstantsKotlin.getCreateTestTag(activity.getValidContext())
                )
            )
        }
    }

    /**
     * Needs a valid context and a UserTask item. The Triple carries the task's unique id, the
     * syllabus type matching its task type and whether the test opens for review.
     */
    private fun launchTest(contentId: Int, isReview: Boolean = false) {
        activity.getValidContext() ?: return
        val userTask = itemData as? UserTask ?: return
        isLoading.set(true)
        viewModel.getTest(
            testId = contentId,
            topLevelProduct = topLevelProduct,
            isTablet = isTablet,
            qbankId = qBankId,
            formId = formId,
            Triple(
                first = userTask.subscriptionTaskUniqueId,
                second = StudyPlannerTaskType.getCorrespondingSyllabusTypeId(userTask.taskTypeId),
                third = isReview
            )
        )
    }

    /**
     * Flashcards are shown through SubscriptionActivity's own views rather than loadFragment, so
     * this returns silently from any other activity.
     */
    private fun navigateToFlashcards(
        updateStudyTaskRequest: UpdateStudyTaskRequest
    ) {
        val fragmentManager = activity.getValidFragmentManager() ?: return
        val subscriptionActivity = activity as? SubscriptionActivity ?: return

        // The start date is recorded only the first time, while the request has none.
        if (updateStudyTaskRequest.actualStartDate.isNullOrBlank()){
            viewModel.updateEnhancedStudyTaskStartDate(updateStudyTaskRequest)
        }

        // True when the first criteria entry lists at least one user deck id.
        var isDeckNotEmpty = updateStudyTaskRequest.taskCriterias?.firstOrNull()?.userDeckIds?.isNotEmpty() == true
        // The first true case sets the title: without canned flashcards it is always "Flashcards",
        // then own decks, then product-specific names. Example: canned allowed, no decks, MCAT
        // gives the flashcard quizzes string.
        val title = when {
            !CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(subscriptionActivity.qBankApplicationContext()?.subscription) -> "Flashcards"
            isDeckNotEmpty -> "My Decks"
            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT-> subscriptionActivity.resources.getString(R.string.flashcard_quizzes)
            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY->"State Decks"
            else -> "Ready Decks"
        }

        // The drawer item and navigator titles are set before switching views; Themis products get
        // the flex study title in front.
        subscriptionActivity.drawerItem = title
        (fragmentManager.findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin)?.apply {
            val hierarchicalTitles = mutableListOf<String>()
            if (CommonUtils.isThemisProduct(qBankId)) hierarchicalTitles.add(subscriptionActivity.getString(R.string.header_item_flex_study))
            hierarchicalTitles.add("Flashcards")
            hierarchicalTitles.add(title)
            updateNavigator(hierarchicalTitles)
        }
        // Cleared before switching the view; its effect lies in SubscriptionActivity.
        subscriptionActivity.reLaunchActivity = false
        when {
            // Only the flashcard quizzes title opens the quizzes view; every other title opens the
            // browse view with the deck flag and title.
            title.equalsIgnoreCase(subscriptionActivity.resources.getString(R.string.flashcard_quizzes)) -> subscriptionActivity.showFlashcardQuizzesView()
            else -> subscriptionActivity.showBrowseStudyView(isDeckNotEmpty, title)
        }
        // Called here directly because this path does not go through loadFragment, which would
        // invoke it.
        onTaskNavigated?.invoke()
    }

    /**
     * Opened with no titles, so loadFragment adds it to the back stack and clears the cached plan
     * data; the flags tell the results screen to return to the planner.
     */
    private fun navigateToTestResults(testId: Int, testName: String?) {
        TestResultAndAnalysisFragmentKotlin().apply {
            arguments = bundleOf(
                "NAVIGATE_BACK_TO_STUDY_PLANNER" to true,
                "TEST_ID" to testId,
                "TEST_NAME" to testName,
                "IS_FROM_STUDY_PLANNER" to true
            )
        }.let { fragment ->
            loadFragment(fragment, "TestResultAndAnalysisFragment")
        }
    }

    /**
     * Titles are "QBANK" and the previous-test tag, with the flex study title put first for Themis
     * products.
     */
    private fun navigateToPreviousTest() {
        mutableListOf(
            "QBANK",
            QbankConstantsKotlin.getPreviousTestTag(activity.getValidContext())
        ).also { tag ->
            if (CommonUtils.isThemisProduct(qBankId)) {
                tag.add(0, activity.getString(R.string.header_item_flex_study))
            }
        }.let { hierarchical ->
            loadFragment(
                PreviousTestFragmentKotlin(),
                fragmentTag = QbankConstantsKotlin.getPreviousTestTag(activity.getValidContext()),
                navigatorHierarchicalTitles = hierarchical
            )
        }
    }

    /**
     * Sets the toolbar filter icon back to white before each fragment swap; if either view is
     * missing nothing changes.
     */
    private fun resetFilterIconTint() {
        activity.findViewById<Toolbar>(R.id.toolbar)?.findViewById<ImageView>(R.id.filterByBtn)
            ?.apply {
                imageTintList = ColorStateList.valueOf(
                    ResourcesCompat.getColor(activity.resources, R.color.white, null)
                )
            }
    }

    /**
     * Plays the task video in a popup activity; a null or blank link shows a toast and records
     * nothing.
     */
    private fun openVideoPopup(
        videoUrl: String?,
        userTask: UserTask,
        updateStudyTaskRequest: UpdateStudyTaskRequest
    ) {
        activity.getValidContext()?.run {
            if (!videoUrl.isNullOrBlank()) {
                // On the first view the start date is sent to the server and also written onto the
                // local task from the view model's current calendar date in milliseconds.
                if (updateStudyTaskRequest.actualStartDate.isNullOrBlank()) {
                    viewModel.updateEnhancedStudyTaskStartDate(updateStudyTaskRequest)
                    userTask.actualStartDate = viewModel.currentCalendarDate?.timeInMillis.toString()
                }
                Intent(this, VideoPopupWindowActivity::class.java).apply {
                    putExtra("VIDEO_URL", videoUrl)
                }.let(::startActivity)
            } else {
                shortToast("Invalid video link")
            }
        }
    }

    /**
     * Picks a lecture screen for the task's criteria, records the start date, fills the bundle and
     * loads it; if no screen fits the product it returns before recording anything.
     */
    private fun navigateToSyllabus(
        criteria: Criteria?,
        isCustomTask: Boolean,
        updateStudyTaskRequest: UpdateStudyTaskRequest
    ) {
        activity.getValidFragmentManager() ?: return
        val hierarchicalTitles: MutableList<String>?
        val lectureIds = criteria?.lectureIds_2?.toSet() ?: emptySet()
        // Custom tasks and tasks without lecture ids open the landing screen when no super
        // division is given, otherwise the list screen; tasks with lecture ids open the detail
        // screen.
        val (fragmentResId, fragmentTag) = when {
            isCustomTask || lectureIds.isEmpty() -> if (criteria?.superDivisionIds.isNullOrEmpty())
                getLecturesLandingFragment()
            else getLecturesListFragment()

            else -> getLecturesDetailFragment()
        } ?: return

        if (updateStudyTaskRequest.actualStartDate.isNullOrBlank()){
            viewModel.updateEnhancedStudyTaskStartDate(updateStudyTaskRequest)
        }

        // Only the first super division id is passed on, as the level-one id.
        fragmentResId.arguments = getBundleForLecturesFragment(
            criteria?.superDivisionIds?.firstOrNull(),
            lectureIds,
            updateStudyTaskRequest.SubscriptionTaskUniqueId
        )

        // Drawer titles are built only after a picker has set updateNavDrawer; CPA adds the cram
        // or full course title. Passing null instead makes loadFragment add a back-stack entry and
        // clear the plan data.
        if (updateNavDrawer) {
            hierarchicalTitles = mutableListOf(
                activity.resources.getString(
                    QBankStringResourceProvider.getLecturesTitleResId(
                        activity.qBankApplicationContext()?.subscription
                    )
                )
            ).also {
                if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA) {
                    val isCramCourse =
                        itemData is UserTask && itemData.taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE.taskTypeId
                    it.add(
                        activity.resources.getString(if (isCramCourse) R.string.cramCourse else R.string.full_course)
                    )
                }
            }
        } else hierarchicalTitles = null //Don't update navigator

        loadFragment(
            fragment = fragmentResId,
            fragmentTag = fragmentTag,
            navigatorHierarchicalTitles = hierarchicalTitles,
        )
    }

    /**
     * Sets updateNavDrawer even when it returns null for an unhandled product. MCAT and Wiley
     * products share the section list, and CPA picks by device size.
     */
    private fun getLecturesLandingFragment(): Pair<Fragment, String>? {
        updateNavDrawer = true
        return when {
            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || CommonUtils.isWileyProduct(
                qBankId
            ) -> {
                WileySectionListFragment() to "WileySectionListFragment"
            }

            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NCLEX -> {
                NursingLectureListFragment() to "NursingLectureListFragment"
            }

            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA -> {
                if (isTablet) {
                    LecturesListFragmentKotlin() to "LecturesListFragment"
                } else {
                    ChapterListFragmentKotlin() to "ChapterListFragment"
                }
            }

            else -> null
        }
    }

    /**
     * Only the NCLEX branch sets updateNavDrawer; within CPA a Wiley product gets the topic list.
     */
    private fun getLecturesListFragment(): Pair<Fragment, String>? {
        return when {
            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT -> InteractiveUBookUnitListFragment() to "InteractiveUBookUnitListFragment"
            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NCLEX -> {
                updateNavDrawer = true
                NursingLectureListFragment() to "NursingLectureListFragment"
            }

            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA -> {
                if (CommonUtils.isWileyProduct(qBankId)) WileyTopicListFragment() to "WileyTopicListFragment"
                else LecturesListFragmentKotlin() to "LecturesListFragment"
            }

            else -> null
        }
    }

    /**
     * Checks run in this order, so an MCAT product always gets the uBook detail and a Wiley
     * product is caught before the CPA check.
     */
    private fun getLecturesDetailFragment(): Pair<Fragment, String>? {
        return when {
            (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT) -> {
                InteractiveUBookSyllabusDetailFragment() to "InteractiveUBookSyllabusDetailFragment"
            }

            (CommonUtils.isThemisProduct(qBankId)) -> {
                ThemisLectureDetailFragment() to "ThemisLectureDetailFragment"
            }

            (CommonUtils.isThemisLLM(qBankId)) -> {
                ThemisLectureDetailFragment() to "ThemisLectureDetailFragment"
            }

            (CommonUtils.isWileyProduct(qBankId)) -> {
                WileyLectureDetailFragment() to "WileyLectureDetailFragment"
            }

            (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA) -> {
                if (itemData is UserTask && itemData.taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE.taskTypeId) {
                    CramCourseLectureDetailsFragment() to "CramCourseLectureDetailsFragment"
                } else {
                    SplitVideosLectureDetailFragmentKotlin() to "SplitVideosLectureDetailFragment"
                }
            }

            (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NCLEX) -> {
                NursingLectureFragment() to "NursingLectureFragment"
            }

            else -> null
        }
    }

    /**
     * Builds the arguments for any lecture screen; the keys added depend on product and plan type,
     * and the screen reads only those it knows.
     */
    private fun getBundleForLecturesFragment(
        levelOneSyllabusId: Int?,
        lectureIds: Set<Int>,
        subscriptionTaskUniqueId: Int,
    ): Bundle {
        return Bundle().apply {
            levelOneSyllabusId?.let { putInt("LEVEL_1_ID", it) }
            putIntegerArrayList(
                "LECTURE_IDS",
                ArrayList(lectureIds)
            )
            putInt("SUBSCRIPTION_TASK_UNIQUE_ID", subscriptionTaskUniqueId)

            val paceType = StudyPlannerPaceType.LECTURES
            // A pace map given to the handler takes precedence over the plan's saved settings.
            val defaultPace = pace ?: viewModel.studyPlanAndTasks?.userPlan?.settings?.pace
            putDouble(
                "VIDEO_PLAYBACK_SPEED",
                getPace(paceType = paceType, pace = defaultPace)
            )
            // The study-planner flag is false only when the handler was built from one of the two
            // dashboard tags.
            putBoolean("IS_FROM_STUDY_PLANNER",!isFromDashboard())
            if (itemData is UserTask) {
                if(CommonUtils.isThemisProduct(qBankId)){
                    // Themis products also get the syllabus type for the task type, or 0 when
                    // there is none.
                    val syllabusTypeId = SyllabusType.getSyllabusTypeId(itemData.taskTypeId)
                    putInt("SYLLABUS_TYPE_ID", syllabusTypeId.orZero())
                }
                if(itemData.planTypeId == QbankEnumsKotlin.StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId) {
                    // Curriculum tasks also get a single lecture id, the first one in the
                    // criteria's order.
                    lectureIds.firstOrNull()?.let {
                        putInt("LECTURE_ID", it)
                    }
                }
                if(topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA) {
                    // CPA screens get the first super division and first sub-division id, each
                    // only when its list is non-empty.
                    itemData.criteriaData?.let { criteriaData ->
                        criteriaData.superDivisionIds
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { ids ->
                                putInt(
                                    "SUPER_DIVISION_ID",
                                    ids.firstOrNull().orZero(),
                                )
                            }
                        criteriaData.divisionIds?.takeIf { it.isNotEmpty() }?.let { ids ->
                            putInt("SUB_DIVISION_ID", ids.firstOrNull().orZero())
                        }
                    }
                    // CPA screens are also told whether this is a cram course or a regular
                    // lecture.
                    putInt(
                        "LECTURE_OR_CRAM_COURSE", if (itemData.taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE.taskTypeId) {
                            QbankEnumsKotlin.LectureType.CRAM_COURSE.lectureTypeId
                        } else {
                            QbankEnumsKotlin.LectureType.REGULAR.lectureTypeId
                        },
                    )
                }
            }
        }
    }

    /**
     * True for the two dashboard tags; used to set the study-planner and dashboard flags of the
     * opened screens.
     */
    private fun isFromDashboard() : Boolean{
        return (tag == "EnhancedDashboardFragment" || tag == "LLMEnhancedDashboardFragment")
    }

    /**
     * Opens the lecture list screen focused on a last-level division for flashcard quizzes.
     */
    private fun navigateToLectureFlashCardQuizzes(lastLevelDivId: Int, updateStudyTaskRequest: UpdateStudyTaskRequest) {
        activity.getValidFragmentManager() ?: return
        // A zero or negative division id stops here, before the start date is recorded.
        if (lastLevelDivId <= 0) return

        // Uses the same list picker as the syllabus route, so NCLEX also sets updateNavDrawer
        // here.
        val (fragmentResId, fragmentTag) = getLecturesListFragment() ?: return

        if (updateStudyTaskRequest.actualStartDate.isNullOrBlank()){
            viewModel.updateEnhancedStudyTaskStartDate(updateStudyTaskRequest)
        }

        val paceType = StudyPlannerPaceType.LECTURES
        val defaultPace =
            pace ?: viewModel.studyPlanAndTasks?.userPlan?.settings?.pace
        val pace = getPace(paceType = paceType, pace = defaultPace)

        fragmentResId.arguments = bundleOf(
            "SUBSCRIPTION_TASK_UNIQUE_ID" to
                    updateStudyTaskRequest.SubscriptionTaskUniqueId,
            "VIDEO_PLAYBACK_SPEED" to pace,
            "LAST_LEVEL_DIV_ID" to lastLevelDivId
        )

        // No titles are passed, so the screen is put on the back stack and the cached plan data is
        // cleared.
        loadFragment(
            fragment = fragmentResId,
            fragmentTag = fragmentTag,
        )
    }

    /**
     * Opens the outlines screen for one lecture, flagged as coming from the dashboard or from the
     * planner.
     */
    private fun navigateToOutlines(lectureId: Int, updateStudyTaskRequest: UpdateStudyTaskRequest) {
        activity.getValidFragmentManager() ?: return
        LLMOutlinesFragment().apply {
            arguments = Bundle().apply {
                putInt("LECTURE_ID", lectureId)
                if(isFromDashboard()) {
                    putBoolean("isFromDashboard", true)
                }else{
                    putBoolean("isFromStudyPlanner", true)
                }
            }
        }.let { fragment ->
            if (updateStudyTaskRequest.actualStartDate.isNullOrBlank()){
                viewModel.updateEnhancedStudyTaskStartDate(updateStudyTaskRequest)
            }

            // Cleared here because the titles given to loadFragment below stop it from clearing
            // the data itself.
            viewModel.studyPlanAndTasks = null
            loadFragment(
                fragment = fragment,
                fragmentTag = "LLMOutlinesFragment",
                navigatorHierarchicalTitles = listOf(
                    activity.getString(R.string.header_item_flex_study),
                    activity.getString(R.string.nav_item_course_materials)
                )
            )
        }
    }

    /**
     * Positive goes to previous tests; negative flips the task's status with the same 2-to-0,
     * else-1 rule as the single-task toggle.
     */
    private fun showMarkAsIncompleteAlert(userTask: UserTask) {
        activity.getValidContext()?.run {
            showAlertDialog(
                title = getString(R.string.task_marked_as_complete),
                message = getString(R.string.mark_practice_question_task_as_incomplete),
                cancellable = true,
                positiveLabel = getString(R.string.view_previous_tests),
                negativeLabel = getString(R.string.mark_as_in_complete),
                onPositiveClick = { dialog ->
                    dialog.dismiss()
                    navigateToPreviousTest()
                },
                onNegativeClick = { dialog ->
                    dialog.dismiss()
                    viewModel.toggleMarkAsCompleteTasks(
                        listOf(userTask.subscriptionTaskUniqueId),
                        if (userTask.taskStatus != 2) 1 else 0
                    )
                },
            )
        }
    }

    /**
     * For a completed test: review opens its results, and resume asks for a second confirmation
     * before relaunching.
     */
    private fun showResumeTestAlert(userTask: UserTask) {
        activity.getValidContext()?.run {
            showAlertDialog(
                title = getString(R.string.task_complete),
                message = getString(R.string.review_the_test_results_for_this_task_or_resume_test),
                cancellable = true,
                positiveLabel = getString(R.string.review_results),
                negativeLabel = getString(R.string.resume),
                onPositiveClick = { dialog ->
                    dialog.dismiss()
                    navigateToTestResults(
                        testId = userTask.contentId.orZero(),
                        testName = userTask.taskName
                    )
                },
                onNegativeClick = { dialog ->
                    dialog.dismiss()
                    showConfirmResumeTestAlert(userTask)
                }
            )
        }
    }

    /**
     * Only a yes relaunches the test, not for review, so the task is treated as in progress again.
     */
    private fun showConfirmResumeTestAlert(userTask: UserTask) {
        activity.getValidContext()?.run {
            showAlertDialog(
                title = getString(R.string.warning),
                message = getString(R.string.if_you_resume_this_test_your_task_will_be_marked_as_in_progress_would_you_like_to_continue),
                cancellable = true,
                positiveLabel = getString(R.string.yes),
                negativeLabel = getString(R.string.no),
                onPositiveClick = { dialog ->
                    dialog.dismiss()
                    launchTest(contentId = userTask.contentId.orZero(), isReview = false)
                },
                onNegativeClick = { dialog ->
                    dialog.dismiss()
                },
            )
        }
    }

    private fun showTaskUnavailableAlert(userTask: UserTask) {
        activity.getValidContext()?.run {
            // The assignment start date is reformatted from its timestamp form to a month-day-year
            // form; a missing or blank result makes the message say "soon".
            val subtype = userTask.criteria?.assignmentStartDate?.let {
                DateTimeUtils.convertDateFormat(it, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy")
            }.takeIfNotBlank()

            showAlertDialog(
                title = getString(R.string.warning),
                message = "This ${QbankEnumsKotlin.StudyPlannerTaskType.getAssignmentTaskTypeName(userTask.taskTypeId)} will be released and scheduled for availability ${(if (subtype == null) "soon" else "on $subtype")}.",
                positiveLabel = getString(R.string.ok),
                onPositiveClick = { dialog ->
                    dialog.dismiss()
                },
            )
        }
    }

    /**
     * Every fragment-based route ends here. Non-empty titles update the drawer and add no
     * back-stack entry; otherwise the screen is put on the back stack and the view model is told
     * to drop and reload its plan data.
     */
    private fun loadFragment(
        fragment: Fragment,
        fragmentTag: String,
        navigatorHierarchicalTitles: List<String>? = null,
    ) {
        val fragmentManager = activity.getValidFragmentManager() ?: return
        resetFilterIconTint()

        fragmentManager.beginTransaction().setDefaultAnimations()
            .replace(R.id.container_body, fragment, fragmentTag).apply {
                // The drawer is updated while the transaction is being built, before the new
                // fragment is committed.
                if (!navigatorHierarchicalTitles.isNullOrEmpty()) {
                    (fragmentManager.findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin)?.updateNavigator(
                        navigatorHierarchicalTitles
                    )
                } else {
                    addToBackStack(fragmentTag)
                    viewModel.studyPlanAndTasks = null
                    viewModel.reloadTasksData = true
                }
            }.commitAllowingStateLoss()
        // Called once the swap is queued, whichever branch was taken.
        onTaskNavigated?.invoke()
    }

    /**
     * The first view records a start date, as for videos; OK marks the task complete unless it
     * already has the completed status.
     */
    private fun showReviewTaskPopup(userTask: UserTask, updateStudyTaskRequest: UpdateStudyTaskRequest) {
        val validContext = activity.getValidContext() ?: return
        if (updateStudyTaskRequest.actualStartDate.isNullOrBlank()){
            viewModel.updateEnhancedStudyTaskStartDate(updateStudyTaskRequest)
            userTask.actualStartDate = viewModel.currentCalendarDate?.timeInMillis.toString()

        }
        validContext.showAlertDialog(
            title = userTask.taskName,
            message = userTask.criteria?.introductionMessage?.trim() ?: "",
            positiveLabel = validContext.getString(R.string.ok),
            onPositiveClick = { dialog ->
                dialog.dismiss()
                if (userTask.taskStatus != StudyPlannerTaskStatus.COMPLETED.taskStatusId)
                    viewModel.toggleMarkAsCompleteTasks(
                        listOf(userTask.subscriptionTaskUniqueId),
                        1
                    )
            },
        )
    }

    /**
     * The start date is recorded before the events list opens under a single events title.
     */
    private fun navigateToWebinars(updateStudyTaskRequest: UpdateStudyTaskRequest) {
        if (updateStudyTaskRequest.actualStartDate.isNullOrBlank()){
            viewModel.updateEnhancedStudyTaskStartDate(updateStudyTaskRequest)
        }

        WebinarsListFragment().let {
            loadFragment(
                fragment = it, fragmentTag = "WebinarsListFragment",
                navigatorHierarchicalTitles = listOf(activity.getString(R.string.events))
            )

        }

    }

    /**
     * The application context is fetched first, and the method stops after the title is worked out
     * if it is missing.
     */
    private fun navigateToAssessments(userTask: UserTask, updateStudyTaskRequest: UpdateStudyTaskRequest) {
        val subscription = activity.qBankApplicationContext()
        val title = (if (CommonUtils.isWileyProduct(qBankId)) activity.getString(R.string.practice_exams) else activity.getString(
            R.string.header_item_sim_qbank
        ))
        subscription ?: return
        if (updateStudyTaskRequest.actualStartDate.isNullOrBlank()){
            viewModel.updateEnhancedStudyTaskStartDate(updateStudyTaskRequest)
        }
        when {
            // A task name containing "aamc" in any letter case opens the AAMC exams screen; any
            // other opens the general assessment screen.
            userTask.taskName?.lowercase(Locale.ROOT)
                ?.contains("aamc") == true -> AAMCExamsFragment() to "AAMCExamsFragment"
            else -> AssessmentFragmentKotlin() to "Assessment"

        }.let { (fragment, tag) ->
            Bundle().apply {
                // The form comes from the task's criteria, else the subscription's first
                // assessment, else 0.
                putInt(
                    "FORM_ID",
                    userTask.criteria?.formId ?: getFirstAssessmentFormId(subscription.subscription)
                )
                putString("ASSESSMENT_NAME", title)
                putInt(
                    "SUBSCRIPTION_TASK_UNIQUE_ID",
                    userTask.subscriptionTaskUniqueId,
                )
            }.let { fragment.arguments = it }
            // The title is passed as the only drawer title, so no back-stack entry is added.
            loadFragment(fragment = fragment, fragmentTag = tag, listOf(title))
        }
    }

    /**
     * Pace maps are keyed by the pace type id as text. Example: {"1": 1.5} with id 1 gives 1.5; a
     * missing key or map gives the type's default.
     */
    private fun getPace(paceType: StudyPlannerPaceType, pace: HashMap<String, Double>?): Double {
        return pace?.get(paceType.paceTypeId.toString()) ?: paceType.defaultValue
    }

    /**
     * New-course subscriptions read the product's assessments; others look up this qbank's entry
     * in qbankMap. Either way only the first assessment's form id is used, and 0 is returned when
     * there is none.
     */
    private fun getFirstAssessmentFormId(subscription: Subscription?): Int =
        subscription?.run {
            if (isNewCourseFeature) {
                productNew?.assessments?.firstOrNull()?.formId
            } else {
                qbankMap?.get(qBankId.orZero())?.assessments?.firstOrNull()?.formId
            }
        } ?: 0
}
