/*
 * Shows a bottom sheet where the user picks study-planner filters for task types, task statuses
 * and, when any plan type carries super-division filters, subjects. Each section is a RecyclerView
 * whose list is built with a select-all row (id 0) in front. Each checkbox takes its state from,
 * in order of precedence, the staged ids kept across recreation, a reset to all checked, or the
 * applied ids in the activity-scoped StudyPlannerViewModel. Each adapter's callback re-runs
 * updateApplyButtonState, which enables Apply only when every shown section has a pick and the
 * picks differ from a baseline. Apply writes the picks to appliedFilters, or leaves them empty
 * when everything is checked, then posts onFiltersApplied and dismisses.
 */
package com.garritec.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.ObservableField
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garritec.R
import com.garritec.adapters.StudyPlannerFilterListAdapter
import com.garritec.bean.CommonMultiSelectionBean
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.customcontrol.decorators.CustomDividerItemDecoration
import com.garritec.databinding.StudyPlannerFilterTasksDialogBinding
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.getQBankId
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.shortToast
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskStatus
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.viewmodel.StudyPlannerViewModel
import kotlin.Triple

/**
 * Not cancelable, so the sheet closes only through the close icon, Apply, or a drag that hides or
 * collapses it.
 */
class StudyPlannerFilterTasksDialogFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so the applied and staged filters, the expand flags and the cached
     * subjects list outlive this sheet and are shared with the screen that reads onFiltersApplied.
     */
    private lateinit var viewModel: StudyPlannerViewModel
    private lateinit var binding: StudyPlannerFilterTasksDialogBinding
    /**
     * Supplies the subscription used to decide which task types are offered and how they are
     * named.
     */
    private var qBankApplication: QbankApplication? = null
    /**
     * Chooses the baseline for the Apply button: the ids checked when the sheet opened, if false,
     * or the last applied filters, if true.
     */
    private var isFiltersAppliedBefore = false
    /**
     * True when at least one plan type option has non-empty super-division filters; it decides
     * whether the subjects section is shown and built.
     */
    private var areSubjectFilersAvailable = false

    companion object {
        const val TAG = "StudyPlannerFilterTasksDialogFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks dismissal by back press or an outside touch.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null leaves the fragment without a view, so onViewCreated, and with it all the
        // setup, does not run.
        qBankApplication = activity?.qBankApplicationContext() ?: return null
        binding =  StudyPlannerFilterTasksDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            ViewModelProviders.of(requireActivity()).get(StudyPlannerViewModel::class.java)
        // The find only returns an option whose filters are non-empty, so the trailing isNotEmpty
        // check is true exactly when such an option exists.
        areSubjectFilersAvailable =
            viewModel.studyPlanTypeOptionsList.find { !it.planTypeSettings?.superDivisionFilters.isNullOrEmpty() }
                ?.planTypeSettings?.superDivisionFilters?.isNotEmpty() == true
        // Example: task types {2, 5}, statuses {1} and no subjects while subjects are available
        // gives false, so the sheet treats this as "nothing applied" and uses the opening
        // selection as its baseline.
        isFiltersAppliedBefore = viewModel.appliedFilters.run {
            first.isNotEmpty() && second.isNotEmpty() && (!areSubjectFilersAvailable || third.isNotEmpty())
        }
        // setUpViews must run before any call to updateApplyButtonState, because it creates the
        // lateinit adapters that method reads.
        setUpViews(savedInstanceState)
        addObservers()

    }


    override fun onStart() {
        super.onStart()
        (dialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout)?.let { roundedCornersFrameLayout ->

            roundedCornersFrameLayout.setBackgroundResource(R.drawable.white_background_top_corners_rounded)
            // Clipping to the outline makes the child views follow the rounded top corners of the
            // background.
            roundedCornersFrameLayout.clipToOutline = true

            val bottomSheetBehavior =  BottomSheetBehavior.from(roundedCornersFrameLayout)

            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With a peek height of 0, the collapsed state means the sheet is fully off screen,
            // which is why collapsing is treated like hiding below.
            bottomSheetBehavior.peekHeight = 0

            bottomSheetBehavior.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // isAdded guards against calling dismiss on a fragment that has already been
                    // removed.
                    if ((newState == BottomSheetBehavior.STATE_HIDDEN  || newState == BottomSheetBehavior.STATE_COLLAPSED) && isAdded){
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })

            // Reassigning layoutParams makes the view request a new layout with the changed
            // height.
            roundedCornersFrameLayout.layoutParams.apply {
                height = getBottomSheetHeight()
                roundedCornersFrameLayout.layoutParams = this
            }
        }
    }

    /**
     * Portrait height is 70% of the screen; for example, 2000 px tall gives 1400 px. Landscape
     * fills the parent because the short screen height would leave too little room.
     */
    private fun getBottomSheetHeight(): Int {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            ViewGroup.LayoutParams.MATCH_PARENT
        else
            (resources.displayMetrics.heightPixels * 0.7).toInt()
    }

    private fun addObservers() {
        // Observing with viewLifecycleOwner stops alerts once this sheet's view is destroyed.
        viewModel.exception.observe(viewLifecycleOwner, Observer {
            if (it.isTechnicalError) {
                context.showAlertDialogWithErrorCode(4)
            } else {
                context.showAlertDialog(
                    title = it.title,
                    message = it.message,
                    positiveLabel = getString(R.string.ok)
                )
            }

        })
    }

    /**
     * Order matters: the adapters are built here, and the posted blocks fill initialCheckedIds
     * after the current frame, so the baseline is ready before the restored-state check below
     * reads it.
     */
    private fun setUpViews(savedInstanceState: Bundle?) {
        binding.subjectsFilterContainer.visibleOrGone(areSubjectFilersAvailable)
        // Expand and collapse flags live in the viewModel, so each section keeps its open or
        // closed state across recreation.
        updateSectionVisibility(binding.subjectsRecyclerView, binding.expandCollapseSubjects, viewModel.isSubjectsExpanded)
        updateSectionVisibility(binding.taskTypesRecyclerView, binding.expandCollapseTaskType, viewModel.isTaskTypesExpanded)
        updateSectionVisibility(binding.taskStatusRecyclerView, binding.expandCollapseTaskStatus, viewModel.isTaskStatusExpanded)

        binding.expandCollapseSubjects.setOnClickListener {
            viewModel.isSubjectsExpanded = !viewModel.isSubjectsExpanded
            updateSectionVisibility(binding.subjectsRecyclerView, binding.expandCollapseSubjects, viewModel.isSubjectsExpanded)
        }

        binding.expandCollapseTaskType.setOnClickListener {
            viewModel.isTaskTypesExpanded = !viewModel.isTaskTypesExpanded
            updateSectionVisibility(binding.taskTypesRecyclerView, binding.expandCollapseTaskType, viewModel.isTaskTypesExpanded)
        }

        binding.expandCollapseTaskStatus.setOnClickListener {
            viewModel.isTaskStatusExpanded = !viewModel.isTaskStatusExpanded
            updateSectionVisibility(binding.taskStatusRecyclerView, binding.expandCollapseTaskStatus, viewModel.isTaskStatusExpanded)
        }

        binding.taskTypesRecyclerView.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(CustomDividerItemDecoration(showLastDivider = true))
            taskTypeMultiSelectAdapter = StudyPlannerFilterListAdapter(getAllTaskTypeItemsList(savedInstanceState = savedInstanceState)){
                updateApplyButtonState()
            }
            adapter =taskTypeMultiSelectAdapter
            // Posted so the baseline is taken after the adapter is attached. When filters were
            // applied before, the baseline stays empty and appliedFilters is compared instead.
            post {
                if (!isFiltersAppliedBefore){
                    initialCheckedIds.first.addAll(taskTypeMultiSelectAdapter.allIds)
                }
            }

        }

        binding.taskStatusRecyclerView.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(CustomDividerItemDecoration(showLastDivider = true))
            taskStatusMultiSelectAdapter = StudyPlannerFilterListAdapter(getAllTaskStatusItemsList(savedInstanceState = savedInstanceState)){
                updateApplyButtonState()
            }
            adapter = taskStatusMultiSelectAdapter
            post {
                if (!isFiltersAppliedBefore){
                    initialCheckedIds.second.addAll(taskStatusMultiSelectAdapter.allIds)
                }
            }
        }

        // The subjects adapter stays null when no subject filters exist. Code that uses it checks
        // for null, and updateApplyButtonState skips the subjects rule in that case.
        if (areSubjectFilersAvailable){
            binding.subjectsRecyclerView.apply {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(CustomDividerItemDecoration(showLastDivider = true))
                subjectsMultiSelectAdapter = StudyPlannerFilterListAdapter(getAllSubjectItemsList(savedInstanceState = savedInstanceState)){
                    updateApplyButtonState()
                }
                adapter = subjectsMultiSelectAdapter
                post {
                    if (!isFiltersAppliedBefore){
                        initialCheckedIds.third.addAll(subjectsMultiSelectAdapter!!.allIds)
                    }
                }
            }
        }

        savedInstanceState?.let{
            // Posted twice so it runs after the posted blocks above have filled the baseline.
            binding.root.post {
                // isInitMode suppresses the "please select" toasts, so a restored sheet with an
                // empty section only disables Apply and does not show a message.
                binding.root.post { updateApplyButtonState(isInitMode = true) }
            }
        }

        binding.applyChanges.setOnClickListener {
            // Staged ids are cleared so a later recreation cannot restore picks from this session.
            // Applied ids are cleared so they can be rebuilt from scratch below.
            viewModel.run {
                stagedFilters.first.clear()
                stagedFilters.second.clear()
                stagedFilters.third.clear()
            }

            viewModel.apply {
                appliedFilters.first.clear()
                appliedFilters.second.clear()
                appliedFilters.third.clear()
            }

            // The minus one discounts the select-all row each list builder puts at position 0.
            // Example: three statuses plus select-all gives itemCount 4, so a reset needs 3
            // checked ids. Every shown section must be fully checked.
            val shouldResetFilters = taskTypeMultiSelectAdapter.checkedIds.size == taskTypeMultiSelectAdapter.itemCount - 1 &&
                    taskStatusMultiSelectAdapter.checkedIds.size == taskStatusMultiSelectAdapter.itemCount - 1 &&
                    (!areSubjectFilersAvailable || (subjectsMultiSelectAdapter?.let {
                        it.checkedIds.size == it.itemCount - 1
                    } == true))

            // When everything is checked, appliedFilters stays empty. The list builders read an
            // empty set as "reset", so the next opening shows all rows checked, and
            // isFiltersAppliedBefore will be false.
            if (!shouldResetFilters) {
                viewModel.appliedFilters.run {
                    second.addAll(taskStatusMultiSelectAdapter.checkedIds)
                    first.addAll(taskTypeMultiSelectAdapter.checkedIds)
                    subjectsMultiSelectAdapter?.let {
                        third.addAll(it.checkedIds)
                    }
                }

            }
            // postValue delivers on the main thread. The value is true when the apply amounts to
            // clearing all filters.
            viewModel.onFiltersApplied.postValue(shouldResetFilters)
            dialog?.dismiss()
        }
        binding.resetFiltersTv.setOnClickListener {
            // With isReset true and no saved state, each builder marks every row checked,
            // select-all included. The refreshed lists are then checked against the baseline by
            // updateApplyButtonState.
            taskTypeMultiSelectAdapter.updateTaskTypeData(getAllTaskTypeItemsList(isReset = true))
            taskStatusMultiSelectAdapter.updateTaskTypeData(getAllTaskStatusItemsList(isReset = true))
            subjectsMultiSelectAdapter?.updateTaskTypeData(getAllSubjectItemsList(isReset = true))
            updateApplyButtonState()
        }
        binding.closeIcon.setOnClickListener {
            if (isAdded) {
                dismiss()
            }
        }
    }

    /**
     * Builds the task-type rows, select-all first, then sorts them into the order of the user
     * plan's taskTypeSettings when that list is non-empty.
     */
    private fun getAllTaskTypeItemsList(
        isReset: Boolean = false,
        savedInstanceState: Bundle? = null
    ): List<CommonMultiSelectionBean> {
        val subscriptionPlan = qBankApplication?.subscription
        val taskTypeList: MutableList<CommonMultiSelectionBean> = ArrayList()
        // An empty applied set means no task-type filter is in force, so the rows start fully
        // checked.
        val resetSelections =
           isReset || viewModel.appliedFilters.first.isEmpty()

        // Set when any row starts unchecked, which then leaves the select-all row unchecked too.
        var hasUnCheckedState = false

        val taskTypeSettings = viewModel.studyPlanAndTasks?.userPlan?.settings?.taskTypeSettings.orEmpty()
        StudyPlannerTaskType.values().forEach { taskType ->
            val taskTypeId = if (taskType != StudyPlannerTaskType.CUSTOM_TASK) taskType.taskTypeId else null

            val isEnabled = taskType.isCourseFeatureEnabled(qBankApplication?.subscription)
            // A type is offered only if the subscription enables it and the plan's settings list
            // it. An empty settings list therefore leaves only the select-all row, which starts
            // checked.
            if (isEnabled && taskTypeSettings.isNotEmpty() && taskTypeSettings.any { it.taskTypeId == taskTypeId}) {
                // When showCustomTasks is false, custom and focus-time tasks are dropped first.
                // Any other type must then appear in the plan's taskTypeIds or subTaskTypeIds.
                if ((taskTypeId == null || taskTypeId == StudyPlannerTaskType.FOCUS_TIME.taskTypeId)
                    && viewModel.studyPlanAndTasks?.showCustomTasks == false) return@forEach
                if (viewModel.studyPlanAndTasks?.showCustomTasks == false
                    &&
                    viewModel.studyPlanAndTasks?.userPlan?.settings?.taskTypeIds?.contains(taskType.taskTypeId) != true
                    &&
                    viewModel.studyPlanAndTasks?.userPlan?.settings?.subTaskTypeIds?.contains(taskType.taskTypeId) != true
                ) return@forEach
                // Skips a type whose display name, ignoring case, matches a row already added, so
                // two types that share a name produce one row.
                if (taskTypeList.any { it.name equalsIgnoreCase taskType.getTaskTypeName(resources,subscriptionPlan) }) return@forEach
                // A non-null saved state means recreation, so staged ids take precedence over both
                // reset and the applied filters.
                val checkBoxCheckedState = when {
                    savedInstanceState != null -> {
                        if (viewModel.stagedFilters.first.contains(taskType.taskTypeId)) {
                            CheckBoxCheckedState.CHECKED
                        } else {
                            hasUnCheckedState = true
                            CheckBoxCheckedState.UNCHECKED
                        }
                    }

                    resetSelections -> {
                        CheckBoxCheckedState.CHECKED
                    }

                    else -> {
                        if (viewModel.appliedFilters.first.contains(taskType.taskTypeId)) {
                            CheckBoxCheckedState.CHECKED
                        } else {
                            hasUnCheckedState = true
                            CheckBoxCheckedState.UNCHECKED
                        }
                    }
                }
                taskTypeList.add(
                    CommonMultiSelectionBean(
                        taskTypeId ?: -1,
                        taskType.getTaskTypeName(resources, subscriptionPlan),
                        checkStatus = ObservableField(checkBoxCheckedState)
                    )
                )
            }
        }


        taskTypeList.add(
            0, CommonMultiSelectionBean(
                0, resources.getString(R.string.select_all),
                checkStatus = ObservableField(if(hasUnCheckedState) CheckBoxCheckedState.UNCHECKED else  CheckBoxCheckedState.CHECKED)
            )
        )

        // Any row whose id matches no setting gets index -1 and sorts ahead of the rest. sortedBy
        // is stable, so the select-all row inserted at position 0 stays in front of them.
        return if (taskTypeSettings.isNotEmpty()) {
            taskTypeList.sortedBy { item ->
                taskTypeSettings.indexOfFirst { it.taskTypeId == item.id }
            }.toMutableList()
        } else {
            taskTypeList
        }
    }

    /**
     * Builds the status rows in a fixed order, with select-all first: Incomplete (id 1), Completed
     * and, outside the Themis product, Overdue. No sorting is applied.
     */
    private fun getAllTaskStatusItemsList(
        isReset: Boolean = false,
        savedInstanceState: Bundle? = null
    ): List<CommonMultiSelectionBean> {
        val taskStatusList: MutableList<CommonMultiSelectionBean> = ArrayList()
        val resetSelections =
            isReset || (viewModel.appliedFilters.second.isEmpty())

        var hasUnCheckedState = false



        // Each status reads its state through getCheckedStateOfStatusItem, so the precedence
        // matches the other sections: staged, then reset, then applied.
        val incompleteTaskCheckedState =
            getCheckedStateOfStatusItem(
                1,
                savedInstanceState,
                resetSelections
            )
        if (incompleteTaskCheckedState == CheckBoxCheckedState.UNCHECKED){
            hasUnCheckedState = true
        }
        taskStatusList.add(
            CommonMultiSelectionBean(
                1,
                "Incomplete",
                checkStatus = ObservableField(incompleteTaskCheckedState))
        )

        val completedCheckedState =
            getCheckedStateOfStatusItem(
                StudyPlannerTaskStatus.COMPLETED.taskStatusId,
                savedInstanceState,
                resetSelections
            )
        if (completedCheckedState == CheckBoxCheckedState.UNCHECKED){
            hasUnCheckedState = true
        }
        taskStatusList.add(
            CommonMultiSelectionBean(
                StudyPlannerTaskStatus.COMPLETED.taskStatusId,
                StudyPlannerTaskStatus.COMPLETED.taskStatusDescription,
                checkStatus = ObservableField(completedCheckedState)
            )
        )
        // orZero treats a missing QBank id as 0 before the product check is made.
        if (!CommonUtils.isThemisProduct(activity?.getQBankId().orZero())) {
            val overDueCheckedState =
                getCheckedStateOfStatusItem(
                    StudyPlannerTaskStatus.OVERDUE.taskStatusId,
                    savedInstanceState,
                    resetSelections
                )
            if (overDueCheckedState == CheckBoxCheckedState.UNCHECKED){
                hasUnCheckedState = true
            }
            taskStatusList.add(
                CommonMultiSelectionBean(
                    StudyPlannerTaskStatus.OVERDUE.taskStatusId,
                    StudyPlannerTaskStatus.OVERDUE.taskStatusDescription,
                    checkStatus = ObservableField(overDueCheckedState)
                )
            )
        }
        taskStatusList.add(
            0, CommonMultiSelectionBean(
                0, resources.getString(R.string.select_all),
                checkStatus = ObservableField(if (hasUnCheckedState) CheckBoxCheckedState.UNCHECKED else CheckBoxCheckedState.CHECKED)
            )
        )
        return taskStatusList
    }

    /**
     * Builds the subject rows from viewModel.subjectsList, filling and caching that list on first
     * use. Each row uses the super-division id as its id.
     */
    private fun getAllSubjectItemsList(
        isReset: Boolean = false,
        savedInstanceState: Bundle? = null
    ): List<CommonMultiSelectionBean> {
        val subjectsList: MutableList<CommonMultiSelectionBean> = ArrayList()
        val resetSelections =
            isReset || viewModel.appliedFilters.third.isEmpty()

        var hasUnCheckedState = false


        // The cache is rebuilt only while empty, so it is computed again on every call if the
        // sources yield no filters.
        if (viewModel.subjectsList.isEmpty()) {
            // Ids and flags come from the user plan's settings. If those are null, they come from
            // the first plan type option whose user study plan has non-empty filters.
            val superDivisionFilters = viewModel.studyPlanAndTasks?.userPlan?.settings?.superDivisionFilters
                ?: viewModel.studyPlanTypeOptionsList.find { it.userStudyPlan.settings.superDivisionFilters?.isNotEmpty() == true }?.userStudyPlan?.settings?.superDivisionFilters.orEmpty()

           // Names come from the settings of the plan type matching the user plan's planTypeId. If
           // there is no match, they come from the first option with non-empty filters. This map
           // is keyed by the id as a string.
           val filtersFromPlanTypeSettings =  viewModel.studyPlanTypeOptionsList.find { it.planTypeId ==  viewModel.studyPlanAndTasks?.userPlan?.planTypeId }?.planTypeSettings?.superDivisionFilters
                ?: viewModel.studyPlanTypeOptionsList.find { it.planTypeSettings?.superDivisionFilters?.isNotEmpty() == true }?.planTypeSettings?.superDivisionFilters.orEmpty()

            viewModel.subjectsList = superDivisionFilters.map { (superDivisionId, isEnabled) ->
                val superDivisionName = filtersFromPlanTypeSettings[superDivisionId.toString()].orEmpty()
                Triple(superDivisionName, isEnabled, superDivisionId)
            }.toMutableList()
        }


        // The enabled flag stored in each triple is ignored here, so every cached subject becomes
        // a row.
        viewModel.subjectsList.forEach { (superDivisionName, _, superDivisionId) ->
            val checkBoxCheckedState = when {
                savedInstanceState != null -> {
                    if (viewModel.stagedFilters.third.contains(superDivisionId)) {
                        CheckBoxCheckedState.CHECKED
                    } else {
                        hasUnCheckedState = true
                        CheckBoxCheckedState.UNCHECKED
                    }
                }

                resetSelections -> {
                    CheckBoxCheckedState.CHECKED
                }

                else -> {
                    if (viewModel.appliedFilters.third.contains(superDivisionId)) {
                        CheckBoxCheckedState.CHECKED
                    } else {
                        hasUnCheckedState = true
                        CheckBoxCheckedState.UNCHECKED
                    }
                }
            }
            subjectsList.add(
                CommonMultiSelectionBean(
                    superDivisionId,
                    superDivisionName,
                    checkStatus = ObservableField(checkBoxCheckedState)
                )
            )
        }
        subjectsList.add(
            0, CommonMultiSelectionBean(
                0, resources.getString(R.string.select_all),
                checkStatus = ObservableField(if(hasUnCheckedState) CheckBoxCheckedState.UNCHECKED else  CheckBoxCheckedState.CHECKED)
            )
        )
        return subjectsList
    }

    /**
     * Decides one status checkbox with the same precedence the other builders use. Unlike them, it
     * does not record unchecked rows; the caller does that.
     */
    private fun getCheckedStateOfStatusItem(
        taskStatusId: Int,
        savedInstanceState: Bundle?,
        resetSelections: Boolean
    ): CheckBoxCheckedState = when {
        savedInstanceState != null -> {
            if (viewModel.stagedFilters.second.contains(taskStatusId)) {
                CheckBoxCheckedState.CHECKED
            } else {
                CheckBoxCheckedState.UNCHECKED
            }
        }

        resetSelections -> {
            CheckBoxCheckedState.CHECKED
        }

        else -> {
            if (viewModel.appliedFilters.second.contains(taskStatusId)) {
                CheckBoxCheckedState.CHECKED
            } else {
                CheckBoxCheckedState.UNCHECKED
            }
        }
    }

    /**
     * Called from adapter callbacks, from reset, and once after restore in init mode. Any section
     * with nothing checked disables Apply and returns early, before the change check runs.
     */
    internal fun updateApplyButtonState(isInitMode: Boolean = false) {
        val selectedTaskTypes = taskTypeMultiSelectAdapter.checkedIds
        val selectedTaskStatuses = taskStatusMultiSelectAdapter.checkedIds
        val selectedSubjects = subjectsMultiSelectAdapter?.checkedIds

        if (selectedTaskTypes.isEmpty()) {
            binding.applyChanges?.isEnabled = false
            if (!isInitMode) {
                activity?.shortToast("Please select at least one task type.")
            }
            return
        }

        if (selectedTaskStatuses.isEmpty()) {
            binding.applyChanges?.isEnabled = false
            if (!isInitMode) {
                activity?.shortToast("Please select at least one task status.")
            }
            return
        }

        // A null selection means the subjects section does not exist, so it cannot block Apply.
        if (selectedSubjects != null && selectedSubjects.isEmpty()) {
            binding.applyChanges?.isEnabled = false
            if (!isInitMode) {
                activity?.shortToast("Please select at least one subject.")
            }
            return
        }

        val hasChanged = if (!isFiltersAppliedBefore) {
            // No filters were applied yet - enable button if any filter deviates from initial state
            selectedTaskTypes != initialCheckedIds.first ||
                    selectedTaskStatuses != initialCheckedIds.second ||
                    (selectedSubjects != null && selectedSubjects != initialCheckedIds.third)
        } else {
            // Filters were applied before - compare against last applied
            selectedTaskTypes != viewModel.appliedFilters.first ||
                    selectedTaskStatuses != viewModel.appliedFilters.second ||
                    (selectedSubjects != null && selectedSubjects != viewModel.appliedFilters.third)
        }

        // hasChanged is false when the picks equal the baseline, so reopening and applying the
        // same selection is not possible.
        binding.applyChanges?.isEnabled = hasChanged
    }

    /**
     * Baseline of checked ids at opening, as task types, statuses and subjects. It is filled only
     * by the posted blocks in setUpViews, and only when no filters were applied before.
     */
    private val initialCheckedIds: Triple<MutableSet<Int>, MutableSet<Int>, MutableSet<Int>> by lazy {
        Triple(
            LinkedHashSet(),
            LinkedHashSet(),
            LinkedHashSet()
        )
    }

    /**
     * Keeps each section's list visibility and its chevron icon in step with the expand flag.
     */
    private fun updateSectionVisibility(recyclerView:RecyclerView, chevron: CustomTextView, isExpanded: Boolean) {
        recyclerView.visibleOrGone(isExpanded)
        chevron.text = resources.getString(if (isExpanded) R.string.fa_chevron_up else R.string.fa_chevron_down)
    }

    /**
     * Copies the current checks into the activity-scoped stagedFilters. The rebuilt sheet reads
     * them back because its list builders prefer staged ids whenever savedInstanceState is
     * non-null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.run {
            stagedFilters.first.clear()
            stagedFilters.first.addAll(taskTypeMultiSelectAdapter.checkedIds)
            stagedFilters.second.clear()
            stagedFilters.second.addAll(taskStatusMultiSelectAdapter.checkedIds)
            subjectsMultiSelectAdapter?.let {
                stagedFilters.third.clear()
                stagedFilters.third.addAll(it.checkedIds)
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Created in setUpViews, so any method reaching these before onViewCreated would throw.
     */
    private lateinit var taskTypeMultiSelectAdapter: StudyPlannerFilterListAdapter
    private lateinit var taskStatusMultiSelectAdapter: StudyPlannerFilterListAdapter
    /**
     * Nullable because it exists only when subject filters are available.
     */
    private  var subjectsMultiSelectAdapter: StudyPlannerFilterListAdapter? = null

    /**
     * Staged selections are cleared when the sheet stops, except during a configuration change, so
     * they do not outlive it in the shared viewModel.
     */
    override fun onStop() {
        super.onStop()
        // isChangingConfigurations is true while the activity is being recreated, for example on
        // rotation. Returning here keeps the staged ids that onSaveInstanceState wrote for the
        // rebuilt sheet.
        if (activity?.isChangingConfigurations == true) return
        viewModel.run {
            stagedFilters.first.clear()
            stagedFilters.second.clear()
            stagedFilters.third.clear()
        }
    }
}
