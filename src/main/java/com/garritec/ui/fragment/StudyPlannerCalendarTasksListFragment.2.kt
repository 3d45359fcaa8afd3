package com.garritec.ui.fragment

import android.content.Intent
import androidx.fragment.app.Fragment
import com.garritec.adapters.StudyPlannerTasksListAdapter
import com.garritec.databinding.FragmentStudyPlannerCalendarTasksListBinding
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidContext
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.DetectSwipeGestureListener
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.StudyPlannerViewModel

class StudyPlannerCalendarTasksListFragment : Fragment() ,
    DetectSwipeGestureListener.SwipeGesture {

    lateinit var binding: FragmentStudyPlannerCalendarTasksListBinding
    private lateinit var viewModel: StudyPlannerViewModel
    var tasksAdapter: StudyPlannerTasksListAdapter? = null
    private var isPlanExpired: Boolean = false

    // Wires the view model's live events to UI updates.
    private fun addObservers() {
        viewModel.exception.observe(viewLifecycleOwner) { exception ->

            viewModel.isLoading().set(false)

            exception?.let {
                activity.getValidContext()?.showExceptionAlertDialog(it)
            }
        }

        viewModel.onActivePlanFetchedResult.observe(viewLifecycleOwner) { isPlanFetched ->
            viewModel.studyPlanAndTasks?.userPlan?.endDate?.let {
                // Expired only when now is strictly later than the end date; the exact end
                // timestamp still counts as active.
                isPlanExpired =
                    StudyPlannerViewModel.getTimestampFromLocalDateTime(
                        StudyPlannerViewModel.getCurrentCalendarDate()
                    ) > StudyPlannerViewModel.getTimestampFromDateString(it)
            }

            binding.addTaskBtn.visibleOrGone(viewModel.studyPlanAndTasks?.showCustomTasks == true)
            if (activity?.getTopLevelProduct() == QbankEnumsKotlin.TopLevelProduct.MCAT) {
                // Plan type options are fetched once; a non-empty list skips the request.
                if (viewModel.studyPlanTypeOptionsList.isEmpty()) {
                    viewModel.getPlanTypeOptions()
                }

            }
            setUpViews()
            setUpCalendarViews()
            setUpRecyclerView()

            // Setup the undo snackbar if a thread is in progress
            viewModel.undoTimerThread?.let {
                // Reattach the snackbar only while the undo countdown thread is still running;
                // newTimer = false keeps the existing countdown instead of restarting it.
                if (it.isAlive) {
                    setUpUndoSnackBar(newTimer = false)
                }
            }

            // With an isAdjustable value the overdue-adjust dialog is shown; otherwise the
            // new-tasks dialog is shown instead.
            viewModel.studyPlanAndTasks?.isAdjustable?.let { showOverdueTaskAdjustDialog(it) }
                ?: showNewTasksAvailableDialog(
                    viewModel.studyPlanAndTasks?.userPlan?.needUpgrade,
                    viewModel.studyPlanAndTasks?.userPlan?.isMandatoryRelease
                )
        }

        viewModel.toggleMarkAsCompleteTasksResult.observe(viewLifecycleOwner) { completedTaskIds ->
            tasksAdapter?.toggleMarkAsFinishedForTasks(completedTaskIds)
        }

        viewModel.deleteTasksResult.observe(viewLifecycleOwner) {
            viewModel.setCachedUpdatedItemIdsForUndo(it.first)
            // A false second flag means a fresh delete; true means an undo, which restores the
            // cached snapshot for the ids in first.
            if (!it.second) {
                // Snapshot the adapter items before deleteTasks mutates them; undo restores this
                // copy, so taking it afterwards would lose the deleted rows.
                viewModel.cachedAdapterDataForUndo = tasksAdapter?.items?.toMutableList()
                setUpUndoSnackBar(newTimer = true)
                tasksAdapter?.deleteTasks(it)
            } else {
                viewModel.cachedAdapterDataForUndo?.let { items ->
                    tasksAdapter?.undoDeleteTasks(items, it.first)
                }
            }
        }

        viewModel.moveTasksResult.observe(viewLifecycleOwner) { updatedTasks ->

            viewModel.setCachedUpdatedItemIdsForUndo(updatedTasks.first)
            // Same ordering as delete: cache before moveTasks so undo can rebuild the previous
            // list.
            viewModel.cachedAdapterDataForUndo = tasksAdapter?.items?.toMutableList()

            tasksAdapter?.moveTasks(updatedTasks)

            // When the third flag is true the move is applied without offering an undo snackbar.
            if (!updatedTasks.third) {
                setUpUndoSnackBar(newTimer = true)
            }
        }

        viewModel.overdueTasksUpdatedResult.observe(viewLifecycleOwner) {
            viewModel.studyPlanAndTasks?.let { tasksAdapter?.updateActiveUserPlanAndTasks(it) }
        }

        viewModel.onPlanTypeOptionsListFetchedResult.observe(viewLifecycleOwner) { listUpdated ->
            if (listUpdated) {
                navigateToGettingStartedFragment()
            }
            // Loading is cleared whether or not the list changed.
            viewModel.isLoading().set(false)
        }

        viewModel.onFiltersApplied.observe(viewLifecycleOwner) { isClearAll ->
            updateFilterIconTint()
            if (isClearAll) {
                viewModel.studyPlanAndTasks?.let {
                    // Clearing all drops the query before reloading, so the full task list comes
                    // back unfiltered.
                    tasksAdapter?.setFilterQuery(null)
                    tasksAdapter?.updateActiveUserPlanAndTasks(it)
                }
            } else {
                tasksAdapter?.applyFilters(viewModel.appliedFilters)
            }
        }

        viewModel.generateNewTestSuccessfulEvent.observe(viewLifecycleOwner) { sdk ->
            sdk ?: return@observe //Ignore response if null
            val (testRefId, syllabusTypeId, isReviewMode) = sdk
            viewModel.isLoading().set(false)
            viewModel.generatedTest?.let { generatedTest ->
                activity?.getValidContext()?.qBankApplicationContext()?.apply {
                    // Only generatedTest is kept on the application context; the other test
                    // sources are cleared.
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
                // The planner screen is closed once the test activity starts.
                activity?.finish()
            } ?: kotlin.run {
                activity?.showAlertDialogWithErrorCode(
                    4
                ) {
                    it.dismiss()
                }
            }
        }

        viewModel.onAllUnusedQuestionsAttempted.observe(viewLifecycleOwner) {
            val (userTask, taskDefinition) = it
            viewModel.isLoading().set(false)
            showNoUnusedQuestionsAlert(userTask, taskDefinition)
        }

        viewModel.summativeAssessmentPopUpEvent.observe(viewLifecycleOwner) {
            viewModel.isLoading().set(false)
            showSummativeAssessmentPopup()
        }
    }

}
