package com.garritec.ui.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.adapters.StudyPlannerTaskOperation
import com.garritec.adapters.StudyPlannerTasksListAdapter
import com.garritec.bean.UserTask
import com.garritec.databinding.FragmentStudyPlannerCalendarTasksListBinding
import com.garritec.databinding.NotebookUndoSnackbarBinding
import com.garritec.extensions.gone
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.validContext
import com.garritec.listeners.DetectSwipeGestureListener
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.FontManagerKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.StudyPlannerViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StudyPlannerCalendarTasksListFragment : Fragment(), DetectSwipeGestureListener.SwipeGesture {
    lateinit var binding: FragmentStudyPlannerCalendarTasksListBinding
    var tasksAdapter: StudyPlannerTasksListAdapter? = null
    private lateinit var viewModel: StudyPlannerViewModel
    private var undoSnackBar: Snackbar? = null
    /**
     * The launcher is registered at construction, because the Activity Result API requires
     * registration before the fragment is created. The result is ignored.
     */
    private val feedbackResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    private var toolbar: Toolbar? = null

    /** Builds and shows the Undo snack bar with an operation-specific message, a styled
     *  dismiss glyph and the undo/dismiss click handlers. When [newTimer] is true, any
     *  running undo timer is stopped and a new one is started. */
    private fun setUpUndoSnackBar(newTimer: Boolean) {
        // Only a fresh timer replaces a running one. When newTimer is false, any running countdown
        // is left alone and the rebuilt bar binds to its current value.
        if (newTimer && viewModel.undoTimerThread?.isAlive == true) {
            stopTimerThread()
        }

        // The bar's duration is the countdown value in seconds times 1000, so a count of 5 keeps
        // it up for 5000 ms. The text is left empty because the inflated custom layout carries the
        // message.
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
        undoSnackBarBinding.message = when (viewModel.selectedTaskOperation) {
            StudyPlannerTaskOperation.MOVE_ALL_TASKS, StudyPlannerTaskOperation.MOVE_A_SINGLE_TASK -> {
                // The date comes from the first adapter task whose id is among the cached undo
                // ids. If none matches, or the cache is null, the message is null.
                val taskToUndo = viewModel.cachedUpdatedItemIdsForUndo?.let { ids ->
                    tasksAdapter?.items?.filterIsInstance<UserTask>()
                        ?.firstOrNull { ids.contains(it.subscriptionTaskUniqueId) }
                }
                taskToUndo?.let { task ->
                    val operation = if (viewModel.selectedTaskOperation == StudyPlannerTaskOperation.MOVE_ALL_TASKS) {
                        (viewModel.cachedUpdatedItemIdsForUndo?.size ?: 0).toString() + " " + getString(R.string.study_planner_move_tasks_message)
                    } else { getString(R.string.study_planner_move_task_message) }
                    // The planned start date is parsed to a timestamp and shown as "EEE, MMM dd"
                    // in the default locale, for example "Tue, Mar 05".
                    val date = dateFormatter.format(Date(StudyPlannerViewModel.getTimestampFromDateString(task.plannedStartDate)))
                    "$operation $date"
                }
            }
            StudyPlannerTaskOperation.DELETE_A_SINGLE_TASK ->
                viewModel.cachedUpdatedItemIdsForUndo?.takeIf { it.size > 1 }?.let {
                    String.format("${it.size} ${getString(R.string.study_planner_delete_tasks_message)}")
                } ?: getString(R.string.study_planner_delete_task_message)
            StudyPlannerTaskOperation.DELETE_ALL_TASKS ->
                getString(R.string.study_planner_delete_tasks_message)
            else -> ""
        }
        undoSnackBarBinding.dismiss.apply {
            text = this.resources.getString(R.string.fa_cross)
            setTextColor(ContextCompat.getColor(this.context, R.color.grey_c5c6d0))
            // This padding is in raw pixels, unlike the dp-converted margins above.
            setPadding(50, 0, 0, 0)
            textSize = 20f
            typeface = FontManagerKotlin.getTypeface(this.context, this.resources.getString(R.string.fa_light))
        }
        undoSnackBarBinding.undo.setOnClickListener(UndoClickListener())
        undoSnackBarBinding.dismiss.setOnClickListener { stopTimerThread() }
        snackBarLayout?.addView(undoSnackBarBinding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // No thread is created when newTimer is false, so the countdown then depends on a thread
        // that is already running.
        if (newTimer) {
            viewModel.initUndoTimerThread()
            viewModel.undoTimerThread?.start()
        }
        undoSnackBar?.show()
    }

    /**
     * The countdown thread is stopped before the bar is dismissed. The cross glyph on the bar uses
     * this same path.
     */
    private fun stopTimerThread() {
        viewModel.undoTimerThread?.stopThread()
        undoSnackBar?.dismiss()
    }

    /** Hides the overdue tasks count layout on the toolbar when the view is destroyed. */
    override fun onDestroyView() {
        super.onDestroyView()
        // The overdue count layout belongs to the toolbar, outside this fragment's view, so it
        // stays visible unless it is hidden here.
        toolbar?.findViewById<View>(R.id.overdueTasksCountLayout)?.gone()
    }

    private fun showSummativeAssessmentPopup() {
        activity?.showAlertDialog(
            getString(R.string.summative_assessment),
            getString(R.string.summative_assessment_popup_message),
            isHtmlMessage = true,
            positiveButtonText = getString(R.string.ok),
            positiveClickListener = {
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
                positiveButtonText = if (isAdjustable) "Adjust Plan" else getString(R.string.cancel),
                message = getString(
                    if (isAdjustable) {
                        R.string.study_plan_adjustable_popup_message_positive
                    } else {
                        R.string.study_plan_adjustable_popup_message_negative
                    }
                ),
                negativeButtonText = if (isAdjustable) getString(R.string.cancel) else "",
                positiveClickListener = {
                    it.dismiss()
                    if (isAdjustable) {
                        viewModel.getPlanTypeOptions(true)
                    }
                },
                negativeClickListener = {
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
        // Only an explicit false returns early; a null value still goes on to the checks below.
        if (isNewReleaseAvailable == false)
            return

        // The value defaults to false when it is unset or when there is no activity.
        val isDoNotShowCheckBoxChecked =
            activity?.getPreferences(Context.MODE_PRIVATE)?.getBoolean("IS_DO_NOT_SHOW_CHECKBOX_CHECKED", false) ?: false
        // Both flags must be true; a null for either one counts as not mandatory.
        val isMandatoryUpdateRequired =
            (isNewReleaseAvailable == true && isMandatoryRelease == true)

        // A mandatory release overrides the stored "do not show" choice.
        if (isMandatoryUpdateRequired || !isDoNotShowCheckBoxChecked) {
            activity?.validContext?.showCustomPopupWindow(
                36,
                bundle = bundleOf("isMandatoryUpdateRequired" to isMandatoryUpdateRequired),
                onClick = { view: View, popupWindow: CustomPopupWindowFragment ->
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
}
