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
import com.garritec.util.CommonUtils
import com.garritec.util.QBankStringResourceProvider
import com.garritec.viewmodel.StudyPlannerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

const val REQUEST_CODE_OVERDUE_TASK_MOVED_SUCCESSFULLY = 1003
const val REQUEST_CODE_OPEN_ADD_TASK_BOTTOM_SHEET = 1004

class StudyPlannerCalendarTasksListFragment : Fragment(), DetectSwipeGestureListener.SwipeGesture {

    internal lateinit var binding: FragmentStudyPlannerCalendarTasksListBinding
    internal var tasksAdapter: StudyPlannerTasksListAdapter? = null
    private lateinit var viewModel: StudyPlannerViewModel
    private var weeklyData: LinkedHashMap<Int, ArrayList<CalendarDate>>? = null
    private var snapHelper: PagerSnapHelper? = null
    private var planStartDateInMillis = 0L
    private var planEndDateInMillis = 0L
    private var undoSnackBar: Snackbar? = null
    private var gestureDetector: GestureDetector? = null
    private var toolbar: Toolbar? = null
    private var isPlanExpired = false

    /**
     * Launchers are created as fields because registerForActivityResult must be called before the
     * fragment reaches STARTED. Each one tags its result with a request code so a single
     * handleActivityResult can tell the flows apart.
     */
    private val addTaskResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(REQUEST_CODE_OPEN_ADD_TASK_BOTTOM_SHEET, result)
        }

    private val moveTaskResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(REQUEST_CODE_OVERDUE_TASK_MOVED_SUCCESSFULLY, result)
        }

    private val feedbackResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(27, result)
        }

    // Passes touches on the list to the gesture detector so swipes can change the selected date
    private val swipeTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // Returns true only when the detector consumes the event. The list then stops
            // receiving that gesture, so item taps still reach children unless a swipe is
            // recognised.
            return gestureDetector?.onTouchEvent(e) == true
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no application context no view is created, and onViewCreated is not called, so
        // nothing below runs.
        activity?.qBankApplicationContext() ?: return null

        binding = FragmentStudyPlannerCalendarTasksListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        activity.hideAllToolbarOptions()
        activity.updateToolbarTitle(
            getString(QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(activity.getQBankId()))
        )
        activity.updateCurrentFragmentTag(TAG)

        // Scoped to the activity, so filters, plan data and selectedTaskOperation are shared with
        // the other planner screens in it.
        viewModel = ViewModelProviders.of(activity)[StudyPlannerViewModel::class.java]
        binding.viewModel = viewModel
        // Applies the viewModel binding now, so the layout reflects it before the observers start
        // pushing updates.
        binding.executePendingBindings()
        addObservers()
        fetchData()
    }

    private fun setUpViews() {
        binding.addTaskBtn.setOnClickListener {
            // Disabling the button for 300 ms drops rapid repeat taps that would open the add-task
            // screen twice.
            binding.addTaskBtn.isEnabled = false
            lifecycleScope.launch(Dispatchers.Main) {
                delay(300)
                binding.addTaskBtn.isEnabled = true
            }

            // An expired plan only shows the dialog and never launches the add-task screen.
            if (isPlanExpired) {
                activity.getValidContext()?.showAlertDialog(
                    "Plan Expired",
                    "Please recalibrate the plan from \"Manage Plan Settings\" menu to add a new task.",
                    positiveButtonText = getString(R.string.ok),
                    onPositiveButtonClick = { dialog -> dialog.dismiss() }
                )
                return@setOnClickListener
            }

            activity.getValidContext()?.let { context ->
                val intent = Intent(
                    context,
                    StudyPlannerAddTaskBottomSheetActivity::class.java
                ).apply {
                    val gson = Gson()
                    // The plan is sent as a JSON string. A null userPlan serialises to the text
                    // "null".
                    putExtra(
                        "userPlan",
                        gson.toJson(viewModel.studyPlanAndTasks?.userPlan)
                    )
                }

                addTaskResultLauncher.launch(intent)
                // This is set right after launching, before the result can arrive, so the result
                // handler can see which operation started the screen.
                viewModel.selectedTaskOperation =
                    StudyPlannerTaskOperation.ADD_TASK
            }
        }

        setUpFilterIcon()
    }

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

                // The overdue-tasks entry is only shown and made clickable when the qbank is not a
                // Themis product.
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
        // Filters count as applied only when the first and second sets are non-empty. The third
        // set must also be non-empty, but only if some plan type option has super division
        // filters. For example, first={a}, second={b}, third={} gives true when no option has
        // super division filters and false when one does. resetIconTint=true always gives false.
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


    companion object {
        const val TAG = "StudyPlannerCalendarTasksListFragment"
    }
}
