package com.garritec.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.adapters.StudyPlannerTaskOperation
import com.garritec.adapters.StudyPlannerTasksListAdapter
import com.garritec.bean.StudyPlannerDateHeader
import com.garritec.bean.UserTask
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FragmentStudyPlannerCalendarTasksListBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.longToast
import com.garritec.extensions.shortToast
import com.garritec.listeners.DetectSwipeGestureListener
import com.garritec.util.CommonViewUtils
import com.garritec.viewmodel.StudyPlannerViewModel

class StudyPlannerCalendarTasksListFragment: Fragment(), DetectSwipeGestureListener.SwipeGesture
{
    private lateinit var binding: FragmentStudyPlannerCalendarTasksListBinding

    private lateinit var viewModel: StudyPlannerViewModel

    private var tasksAdapter: StudyPlannerTasksListAdapter? = null

    fun selectDateInCalendarViews(scrolledDate: String) {
        val selectedDate = StudyPlannerViewModel.getTimestampFromDateString(scrolledDate)
        val calendarDataChange = setCurrentMonthAndMonthStartDate(selectedDate)
        val pair = getCurrentDatePair(selectedDate)
        // The previous date is deselected before currentCalendarDate is replaced, so only one date
        // stays marked as selected.
        viewModel.currentCalendarDate?.isSelected?.set(false)
        viewModel.currentCalendarDate = pair?.second
        pair?.second?.isSelected?.set(true)
        if (viewModel.isMonthView.not()) {
            // Falls back to -1 when the date has no position in the week list.
            binding.calendarWeekRecyclerView.scrollToPosition(pair?.first ?: -1)
        } else {
            // Month view is rebuilt only when the selected date changed the current month.
            if (calendarDataChange) {
                setMonthRecyclerView()
            }
        }
        setCalendarIconVisibility()
    }

    private fun handleActivityResult(
        requestCodeFromActivityResult: Int,
        result: ActivityResult,
    ) {
        // Only OK results that carry an Intent are handled; anything else is ignored.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val data: Intent = result.data ?: return
        if (requestCodeFromActivityResult == 27) {
            val showThankyouMsg = data.getBooleanExtra("showThankyouMsg", false)
            if (showThankyouMsg) activity?.getValidFragmentManager()?.let {
                CommonViewUtils.showThankYouMessageDialog(it)
            }
        } else if (requestCodeFromActivityResult == 1004) {
            val taskName = data.getStringExtra("taskName") ?: return
            // Only add, edit and copy show a toast and reload; any other operation returns here
            // with no reload.
            val resId = when (viewModel.selectedTaskOperation) {
                StudyPlannerTaskOperation.ADD -> {
                    // Adding clears all three applied filter sets before the reload; edit and copy
                    // keep the current filters.
                    viewModel.appliedFilters.first.clear()
                    viewModel.appliedFilters.second.clear()
                    viewModel.appliedFilters.third.clear()
                    R.string.study_planner_add_task_message
                }

                StudyPlannerTaskOperation.EDIT -> R.string.study_planner_edit_task_message
                StudyPlannerTaskOperation.COPY -> R.string.study_planner_copy_task_message
                else -> return
            }
            activity?.apply {
                longToast(
                    this@StudyPlannerCalendarTasksListFragment.resources.getString(
                        resId, taskName
                    )
                )
            }
            // The plan and tasks are fetched again after every add, edit or copy.
            viewModel.getDefaultPlanAndTasks()
        } else if (requestCodeFromActivityResult == 1003) {
            val selectedDateTimestamp =
                data.getLongExtra("selectedDate", 0L)
            // 0 is the getLongExtra default, so it means no date came back.
            if (selectedDateTimestamp != 0L) {
                // -1 means no row was chosen for the move, so there is nothing to move.
                if (viewModel.selectedPositionForTaskOperation == -1) return
                if (tasksAdapter?.getItems().isNullOrEmpty()) return
                // get throws when the stored position is past the end of the list; the catch turns
                // that, and any failure in moveTasks, into a toast.
                try {
                    val item = tasksAdapter?.getItems()?.get(viewModel.selectedPositionForTaskOperation)
                    // A date header moves all of its tasks, otherwise a single task is moved
                    val taskIds = (item as? StudyPlannerDateHeader)?.getSubscriptionTaskUniqueIds()
                        ?.map { taskId -> taskId.first }?.toList()
                        ?: listOf((item as? UserTask ?: return).subscriptionTaskUniqueId)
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

    private fun showSettingsPopupWindow(v: View) {
        // Nothing is shown when the activity has no valid context.
        activity.getValidContext() ?: return
        var popupWindow: PopupWindow? = null
        val popUpLayout: View? = View.inflate(
            activity,
            R.layout.study_planner_settings_popup,
            null
        )
        popUpLayout?.let {
            popUpLayout.isFocusable = true
            popUpLayout.isFocusableInTouchMode = true
            // The listener reads popupWindow when a key arrives, after it has been assigned below.
            // Returning false leaves the back key unconsumed.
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
                viewModel.getPlanTypeOptions(showActiveEight = true)
            }
            popupWindow?.showAsDropDown(v)
        }
    }

    /**
     * Method to show filter task bottom sheet dialog
     * */
    private fun showFiltersBottomSheetDialog() {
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
        getValidFragmentManager()?.let {
            StudyPlannerOverdueTasksDialogFragment().show(
                it,
                "StudyPlannerOverdueTasksDialogFragment"
            )
        }
    }
}
