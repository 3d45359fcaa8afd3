/*
 * Lets the user reorder and recolor study-planner task types, keeping all working state in an
 * activity-scoped StudyPlannerViewModel. When the view is created, a default list is built from
 * the StudyPlannerTaskType entries, filtered and sorted against the plan's saved settings. The
 * screen then shows either the modified list or a copy of the default, in a drag-to-reorder
 * RecyclerView and a column of color rows. Every reorder or color save rewrites
 * modifiedTaskTypeSettingsOrderList and sets areTaskTypeSettingsModified by comparing it with the
 * default. Apply sends a settings copy, and the result observer commits it locally and closes;
 * closing clears both lists and the flag.
 */
package com.garritec.ui.fragment

import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType.Companion.isAssignmentTaskType
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType.Companion.getSameCategoryTaskTypeIds
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.StudyPlannerTaskTypeOrderSettingsAdapter
import com.garritec.bean.TaskTypeSetting
import com.garritec.customcontrol.decorators.CustomDividerItemDecoration
import com.garritec.databinding.FragmentStudyPlannerTaskTypeSettingsBinding
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.getValidContext
import com.garritec.extensions.gone
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.listeners.GoBackInterface
import com.garritec.listeners.ItemMoveHelperKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.StudyPlannerPlanTypeOptions
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.viewmodel.StudyPlannerViewModel

/**
 * Implements GoBackInterface so both the toolbar back button and ParentActivity's back handling
 * route through goBack and its unsaved-changes prompt.
 */
class StudyPlannerTaskTypeSettingsFragment : BaseFragment(), GoBackInterface {

    private lateinit var binding: FragmentStudyPlannerTaskTypeSettingsBinding
    private lateinit var viewModel: StudyPlannerViewModel
    /**
     * Assigned only in setUpTaskTypeOrdersUI, which returns early for curriculum plans, so on
     * those plans it stays uninitialized and any read would throw.
     */
    private lateinit var taskTypeOrderSettingsAdapter: StudyPlannerTaskTypeOrderSettingsAdapter

    companion object {
        const val TAG = "StudyPlannerTaskTypeSettingsFragment"
    }

    override fun getBaseFragmentData(): BaseFragmentData {
        return BaseFragmentData(
            tag = TAG,
            mainTitle = resources.getString(R.string.task_type_settings),
            showToolbarBackButton = true,
            goBackInterfaceEvent = this
            )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null here means no view is created, so onViewCreated does not run and binding
        // stays uninitialized.
        qBankApplication ?: return null
        binding = FragmentStudyPlannerTaskTypeSettingsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the lists and the flag outlive this fragment's view;
        // closeTaskTypeSettings must reset them or they would show up the next time the screen
        // opens.
        viewModel = ViewModelProviders.of(requireActivity()).get(StudyPlannerViewModel::class.java)
        addObservers()
        setUpViews()
    }

    override fun onResume() {
        // Registered again on resume so back presses reach this fragment after another screen has
        // replaced the activity's handler.
        super.onResume()
        (activity as? ParentActivity)?.setGoBackInterface(this)
    }

    private fun addObservers() {
        viewModel.exception.observe(viewLifecycleOwner) { exception ->
            exception?.let {
                getValidContext(activity)?.showExceptionAlertDialog(it)
            }
        }

        viewModel.taskTypeSettingsUpdatedResult.observe(viewLifecycleOwner) {
            // Once saved, the plan's settings take the sent list and the flag is cleared, so goBack
            // closes without a prompt. Marks the tasks for reload, then closes this screen.
            viewModel.studyPlanAndTasks?.userPlan?.settings?.taskTypeSettings = getUpdatedTaskTypeSettings()
            viewModel.areTaskTypeSettingsModified.set(false)
            viewModel.reloadTasksData = true
            goBack()
        }
    }

    private fun setUpViews() {
        // Gives the layout's binding expressions access to the view model.
        binding.viewModel = viewModel

        binding.applyChanges.setOnClickListener {
            // Sends a copy of the plan's settings; the plan's own settings and the flag change
            // only once the update succeeds.
            viewModel.studyPlanAndTasks?.userPlan?.settings?.apply {
                // The modified list is null until the user reorders or recolors, so without
                // changes the copy carries a null taskTypeSettings.
                viewModel.updateTaskTypeSettings(copy(taskTypeSettings = getUpdatedTaskTypeSettings()))
            }
        }

        // Built once and kept in the view model, so a recreated view keeps the same baseline that
        // the modified flag is compared against.
        if (viewModel.defaultTaskTypeSettingsOrderList.isNullOrEmpty()) {
            viewModel.defaultTaskTypeSettingsOrderList = getDefaultTaskTypesList()
        }
        // The modified list wins so edits survive view recreation; both branches pass a new list
        // instance, shared by the order and color UIs.
        val taskTypes = if (viewModel.modifiedTaskTypeSettingsOrderList.isNullOrEmpty()) {
            viewModel.defaultTaskTypeSettingsOrderList?.toMutableList()
        } else {
            viewModel.modifiedTaskTypeSettingsOrderList?.toMutableList()
        }

        taskTypes ?: return

        setUpTaskTypeOrdersUI(taskTypes)
        setUpTaskTypeColorsUI(taskTypes)
    }

    private fun setUpTaskTypeOrdersUI(items: MutableList<TaskTypeSetting>?) {
        // Curriculum plans hide the ordering card entirely, leaving only the color rows editable.
        if (viewModel.studyPlanAndTasks?.userPlan?.planTypeId ==
            StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId) {
            binding.taskTypeOrdersCard.gone()
            return
        }

        items ?: return
        val recyclerView = binding.taskTypeOrdersRecyclerView

        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(CustomDividerItemDecoration(0, 0, true))

        // The adapter reports each new order through onItemMove.
        taskTypeOrderSettingsAdapter = StudyPlannerTaskTypeOrderSettingsAdapter(items) {
            onItemMove(it)
        }

        // Drag gestures are handled by ItemTouchHelper, using ItemMoveHelperKotlin as its callback
        // around the adapter.
        val callback = ItemMoveHelperKotlin(taskTypeOrderSettingsAdapter)
        ItemTouchHelper(callback).attachToRecyclerView(recyclerView)

        recyclerView.adapter = taskTypeOrderSettingsAdapter
    }

    private fun setUpTaskTypeColorsUI(items: MutableList<TaskTypeSetting>?) {
        context ?: return
        items ?: return

        // One inflated row per task type is appended to the container, in the same order as the
        // list.
        items.forEachIndexed { index, taskType ->
            val taskTypeColorItem = View.inflate(
                requireContext(),
                R.layout.study_planner_task_type_color_settings_item,
                null
            )

            // The last row drops its divider.
            if (index == items.size - 1) {
                taskTypeColorItem.findViewById<View>(R.id.divider)?.gone()
            }

            // Captured by the click and save lambdas, so reopening the popup preselects the last
            // color saved for this row rather than the initial one.
            var selectedColor = taskType.taskColor

            val taskNameTV = taskTypeColorItem.findViewById<TextView>(R.id.taskNameTv)
            taskNameTV.text = taskType.taskTypeName

            val colorIndicatorIV = taskTypeColorItem.findViewById<TextView>(R.id.tagIcon)
            // Color.parseColor throws IllegalArgumentException if taskColor is not a color string
            // it can parse, such as "#RRGGBB".
            colorIndicatorIV.setTextColor(Color.parseColor(selectedColor))

            val editIcon = taskTypeColorItem.findViewById<View>(R.id.editIcon)
            editIcon.setOnClickListener {
                val bundle = Bundle().apply {
                    putString("preSelectedColor", selectedColor)
                    putIntArray("colorsArray",
                        taskTypeColorItem.resources.getIntArray(R.array.study_planner_task_type_colors)
                    )
                }
                val editTaskTypeColorPopUp = CustomPopupWindowFragment().apply {
                    setClickListener {
                        when (it.id) {
                            R.id.cancelButton -> dismiss()

                            R.id.saveButton -> {
                                // The save button's tag must carry the chosen color as a String;
                                // any other type makes this cast throw.
                                selectedColor = (it.tag) as String
                                dismiss()
                                colorIndicatorIV.setTextColor(Color.parseColor(selectedColor))
                                updateTaskTypeColor(selectedColor, taskType.taskTypeId)
                            }
                        }
                    }
                    arguments = bundle
                    // Not cancelable, so the popup closes only through its cancel or save buttons.
                    isCancelable = false
                    setDialogKey(32)
                }
                editTaskTypeColorPopUp.show(activity)
            }
            binding.taskTypeColorsContainer.addView(taskTypeColorItem)
        }
    }

    /**
     * On the first edit, creates the modified list as copies of the default, with only the
     * matching entry recolored, so the default stays an untouched baseline. Later edits recolor
     * the matching entry in place. A null id matches the custom-task entry. Because the flag uses
     * list equality on copied entries, recoloring a type and then restoring its original color
     * clears the flag again.
     */
    private fun updateTaskTypeColor(selectedColor: String, selectedTaskTypeId: Int?) {
        val taskTypes = viewModel.defaultTaskTypeSettingsOrderList ?: return

        if (viewModel.modifiedTaskTypeSettingsOrderList.isNullOrEmpty()) {
            viewModel.modifiedTaskTypeSettingsOrderList = taskTypes.map {
                if (it.taskTypeId == selectedTaskTypeId) {
                    it.copy(taskColor = selectedColor)
                } else {
                    it.copy()
                }
            }
        } else {
            viewModel.modifiedTaskTypeSettingsOrderList?.find {
                it.taskTypeId == selectedTaskTypeId
            }?.taskColor = selectedColor
        }

        viewModel.areTaskTypeSettingsModified.set(
            viewModel.modifiedTaskTypeSettingsOrderList != taskTypes
        )
    }

    /**
     * Walks the enum entries in declaration order; CUSTOM_TASK is looked up under a null id. An
     * entry is dropped if its course feature is off for the subscription or the plan has no saved
     * setting for that id. If the plan has no saved settings at all, the result is empty.
     */
    private fun getDefaultTaskTypesList(): MutableList<TaskTypeSetting> {
        val studyPlanAndTasksContext = viewModel.studyPlanAndTasks
        val taskTypeSettings = studyPlanAndTasksContext?.userPlan?.settings?.taskTypeSettings ?: emptyList()
        // Names already added; task types sharing a name are listed only once
        val taskTypesAddedForGroups = mutableListOf<String?>()
        return StudyPlannerTaskType.entries
            .mapNotNull { taskType ->
                val taskTypeId = if (taskType == StudyPlannerTaskType.CUSTOM_TASK) null else taskType.taskTypeId
                if (!taskType.isCourseFeatureEnabled(qBankApplication?.subscription)) return@mapNotNull null
                if (taskTypeSettings.isEmpty()) return@mapNotNull null
                taskTypeSettings.find { it.taskTypeId == taskTypeId }?.let {
                    // Covers the custom task (null id) and FOCUS_TIME; both are hidden when
                    // showCustomTasks is false.
                    val is168Task =
                        listOf(null, StudyPlannerTaskType.FOCUS_TIME.taskTypeId).contains(taskTypeId)
                    if (studyPlanAndTasksContext?.showCustomTasks == false && is168Task) return@let null
                    val settings = studyPlanAndTasksContext?.userPlan?.settings
                    // Because && binds tighter than ||, when showCustomTasks is false an entry is
                    // dropped if settings is null or its enum id is in neither taskTypeIds nor
                    // subTaskTypeIds.
                    if (
                        studyPlanAndTasksContext?.showCustomTasks == false
                        && (settings == null
                                || settings.taskTypeIds?.contains(taskType.taskTypeId) != true
                                && settings.subTaskTypeIds?.contains(taskType.taskTypeId) != true)
                    ) return@let null
                    // Names are compared ignoring case, so types sharing a localized name appear
                    // once, and the earliest enum entry supplies the id.
                    if (taskTypesAddedForGroups.none { addedTaskTypeName ->
                            addedTaskTypeName.equalsIgnoreCase(taskType.getTaskTypeName(resources, qBankApplication?.subscription))
                        }) {
                        val taskTypeName = taskType.getTaskTypeName(resources, qBankApplication?.subscription)
                        taskTypesAddedForGroups.add(taskTypeName)
                        TaskTypeSetting(
                            taskTypeId,
                            taskTypeName,
                            taskTypeSettings.firstOrNull {
                                // Takes the color of the first saved setting in the same category
                                // as this id, falling back to the enum's default color.
                                taskTypeId.getSameCategoryTaskTypeIds().contains(it.taskTypeId)
                            }?.taskColor ?: taskType.taskColor
                        )
                    } else {
                        null
                    }
                }
            }.let { taskTypes ->
                return@let if (taskTypeSettings.isNotEmpty()) {
                    // Sorts by the position of the first saved setting in the same category, so
                    // the saved order is reproduced. Entries with no match go last via
                    // Int.MAX_VALUE. sortedBy is stable, so ties keep enum order.
                    taskTypes.sortedBy { taskTypeSetting ->
                        taskTypeSetting.taskTypeId?.let { taskTypeId ->
                            taskTypeSettings.indexOfFirst {
                                taskTypeId.getSameCategoryTaskTypeIds()
                                    .contains(it.taskTypeId)
                            }.takeIf { it > -1 } ?: Int.MAX_VALUE
                        } ?: taskTypeSettings.indexOfFirst {
                            // The null-id entry is placed by full equality with a saved setting,
                            // including name and color; with no equal setting, indexOfFirst gives
                            // -1 and the entry sorts first.
                            taskTypeSetting == it
                        }
                    }.toMutableList()
                } else taskTypes.toMutableList()
            }
    }

    /**
     * If colors were already edited, the modified list is reordered by id to follow the dragged
     * order, so its colors are kept. Otherwise the new order is copied, so later in-place color
     * edits never touch the default list's objects that the adapter shares. Dragging back to the
     * original order clears the flag.
     */
    private fun onItemMove(newOrderedList: List<TaskTypeSetting>) {
        val modifiedTaskTypeSettingsOrderList =
            viewModel.modifiedTaskTypeSettingsOrderList?.sortedBy { taskTypeSetting ->
                newOrderedList.indexOfFirst { taskType ->
                    taskType.taskTypeId == taskTypeSetting.taskTypeId
                }
            } ?: newOrderedList.map { it.copy() }
        viewModel.modifiedTaskTypeSettingsOrderList = modifiedTaskTypeSettingsOrderList

        viewModel.areTaskTypeSettingsModified.set(
            viewModel.modifiedTaskTypeSettingsOrderList != viewModel.defaultTaskTypeSettingsOrderList
        )
    }

    override fun goBack() {
        // With unsaved changes, "keep editing" only dismisses the dialog, while "discard" closes
        // the screen and drops the edits.
        if (viewModel.areTaskTypeSettingsModified.get()) {
            context?.showAlertDialog(
                title = getString(R.string.unsaved_changes),
                message = getString(R.string.selection_not_saved),
                positiveLabel = getString(R.string.keep_editing),
                negativeLabel = getString(R.string.discard_changes),
                onPositiveClick = { it.dismiss() },
                onNegativeClick = { closeTaskTypeSettings() }
            )
        } else {
            closeTaskTypeSettings()
        }
    }

    private fun closeTaskTypeSettings() {
        // Clears the shared state, so the next visit rebuilds from the plan's saved settings.
        viewModel.areTaskTypeSettingsModified.set(false)
        viewModel.modifiedTaskTypeSettingsOrderList = null
        viewModel.defaultTaskTypeSettingsOrderList = null
        (activity as? ParentActivity)?.backOrClose()
    }

    private fun getUpdatedTaskTypeSettings(): MutableList<TaskTypeSetting>? {
        // Only Themis products expand assignments; every other product sends a copy of the
        // modified list unchanged.
        if (!CommonUtils.isThemisProduct(qBankId)) {
            return viewModel.modifiedTaskTypeSettingsOrderList?.toMutableList()
        }

        val updatedTaskTypeSettings = viewModel.modifiedTaskTypeSettingsOrderList?.toMutableList()
            ?: return null
        // Finds the first entry whose id is an assignment type, treating a null id as 0 for the
        // check.
        val assignmentIndex = updatedTaskTypeSettings.indexOfFirst {
            (it.taskTypeId ?: 0).isAssignmentTaskType()
        }
        return if (assignmentIndex == -1) {
            updatedTaskTypeSettings
        } else {
            // Replace the single assignment entry with one entry per assignment type in the plan
            val assignmentTask = updatedTaskTypeSettings[assignmentIndex]
            val taskTypeSettings = viewModel.studyPlanAndTasks?.userPlan?.settings?.taskTypeSettings
            // Builds one entry per enum assignment type that has a saved setting, each with the
            // merged entry's name and color. For example, [A, Assignment, C] becomes [A,
            // Assignment1, Assignment2, C] when two such types are saved.
            val assignments = StudyPlannerTaskType.entries.mapNotNull {
                if (
                    it.taskTypeId.isAssignmentTaskType() &&
                    taskTypeSettings?.find { setting -> setting.taskTypeId == it.taskTypeId } != null
                    ) {
                        TaskTypeSetting(
                            it.taskTypeId,
                            assignmentTask.taskTypeName,
                            assignmentTask.taskColor
                        )
                    } else {
                        null
                    }
            }
            // The new entries take the removed entry's position. If the plan saved no assignment
            // types, the entry is simply removed.
            updatedTaskTypeSettings.removeAt(assignmentIndex)
            updatedTaskTypeSettings.addAll(assignmentIndex, assignments)
            updatedTaskTypeSettings
        }
    }

}
