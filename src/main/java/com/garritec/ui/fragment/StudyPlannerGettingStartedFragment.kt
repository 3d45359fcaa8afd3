package com.garritec.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FragmentStudyPlannerGettingStartedBinding
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.StudyPlannerViewModel

/**
 * The study planner's Getting Started screen, opened from the plan type choice and from the tasks list: it shows the
 * chosen plan type with the task types and daily pace the plan will hold, and creates the plan
 * (StudyPlannerViewModel.createEnhancedStudyPlan), then shows the new plan's tasks.
 */
class StudyPlannerGettingStartedFragment : Fragment() {
    private lateinit var binding: FragmentStudyPlannerGettingStartedBinding
    private lateinit var viewModel: StudyPlannerViewModel

    companion object {
        const val TAG = "StudyPlannerGettingStartedFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.activity?.qBankApplicationContext()?.let {
            binding = FragmentStudyPlannerGettingStartedBinding.inflate(
                layoutInflater,
                container,
                false
            )
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        activity.hideAllToolbarOptions()
        activity.updateCurrentFragmentTag(this.tag ?: TAG)
        // The plan type choice fills this activity-scoped view model (selected option, user plan) before opening here.
        viewModel = getViewModelByClassKey(StudyPlannerViewModel::class, activity)
        activity.qBankApplicationContext()?.retrofitApiService?.let { viewModel.initializeService(it) }
        viewModel.exception.observe(viewLifecycleOwner) { requireContext().showExceptionAlertDialog(it) }
        viewModel.onCreatePlanResult.observe(viewLifecycleOwner) { showTasks() }
        showPlan(view as LinearLayout)
    }

    private fun showPlan(layout: LinearLayout) {
        val padding = dp(16)
        layout.setPadding(padding, padding, padding, padding)
        val option = viewModel.selectedStudyPlanTypeOption
        layout.addView(text(getString(R.string.get_started_with) + " " + option?.planTypeName.orEmpty(), 20f))
        val settings = viewModel.userPlan?.settings
        // The task types the plan is made of, each with its pace (minutes a unit; a lecture's playback speed), the plan
        // type's default unless the user set one.
        option?.taskTypeOptions.orEmpty()
            .filter { settings?.taskTypeIds.isNullOrEmpty() || settings?.taskTypeIds?.contains(it.taskTypeId) == true }
            .forEach { taskType ->
                val pace = settings?.pace?.get(taskType.taskTypeId.toString()) ?: option?.defaultPace?.get(taskType.taskTypeId.toString())
                layout.addView(text(taskType.taskTypeName.orEmpty() + (pace?.let { " / pace ${it.toString().removeSuffix(".0")}" } ?: ""), 16f))
            }
        layout.addView(Button(requireContext()).apply {
            setText(R.string.create_plan)
            setOnClickListener {
                val application = activity?.qBankApplicationContext() ?: return@setOnClickListener
                val topLevelProduct = CommonUtils.getTopLevelProduct(application) ?: return@setOnClickListener
                viewModel.createEnhancedStudyPlan(topLevelProduct, application.subscription.qBankId)
            }
        })
    }

    /** The new plan's tasks: the tasks list fetches the plan again. */
    private fun showTasks() {
        viewModel.reloadTasksData = true
        activity?.getValidFragmentManager()?.beginTransaction()
            ?.replace(R.id.container_body, StudyPlannerCalendarTasksListFragment(), "StudyPlannerCalendarTasksListFragment")
            ?.commitAllowingStateLoss()
    }

    private fun text(value: String, size: Float) = CustomTextView(requireContext()).apply {
        text = value
        textSize = size
        setPadding(0, dp(8), 0, dp(8))
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
