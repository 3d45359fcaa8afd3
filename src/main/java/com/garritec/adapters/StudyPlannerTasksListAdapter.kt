package com.garritec.adapters

import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType.Companion.getSameCategoryTaskTypeIds
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType.Companion.getTaskType
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.StudyPlanAndTasks
import com.garritec.bean.StudyPlannerDateHeader
import com.garritec.bean.SuperDivisionFilter
import com.garritec.bean.TaskTypeSetting
import com.garritec.bean.UserPlanSettings
import com.garritec.bean.UserTask
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.customcontrol.decorators.RoundCorneredBgSpan
import com.garritec.databinding.PopupStudyPlannerTaskDateViewOptionsBinding
import com.garritec.databinding.PopupStudyPlannerTaskOptionsBinding
import com.garritec.databinding.StudyPlannerTaskListHeaderItemBinding
import com.garritec.databinding.StudyPlannerTaskListTaskItemBinding
import com.garritec.extensions.gone
import com.garritec.extensions.orZero
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.StudyPlannerPlanTypeOptions
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskStatus
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.StudyPlannerViewModel
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * RecyclerView Adapter for StudyPlannerCalendarTasksListFragment.
 */
class StudyPlannerTasksListAdapter(
    private val tag: String = "StudyPlannerCalendarTasksListFragment",
    private val customTaskColor: String? = StudyPlannerTaskType.CUSTOM_TASK.taskColor,
    private val disableMarkAsFinished: Boolean = false,
    private val onTaskOperation: ((operation: StudyPlannerTaskOperation, item: Any?, position: Int) -> Unit)? = null,
    private val onAdapterUpdated: ((overdueTasks: List<UserTask>) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var originalList: MutableList<Any> = mutableListOf()
    private val flattenedItems = mutableListOf<Any>()
    private var activePlanAndTasks: StudyPlanAndTasks? = null
    private var catchUpDaysTimeStampsList: List<Long> = ArrayList()

    var filterQuery: Triple<Set<Int>, Set<Int>, Set<Int>>? = null

    /**
     * Returns the list of items currently displayed in the adapter.
     *
     * @return A list containing the adapter's data items.
     */
    fun getItems(): List<Any> {
        // This returns the backing list itself, so its contents change with each update.
        return flattenedItems
    }

    companion object {
        /**
         * Specifies a Data Binding Adapter to set the start margin of a CustomTextView dynamically based on a tag.
         *
         * The start margin is 8dp for the "Dashboard" tag and 16dp otherwise.
         *
         * @param v The CustomTextView for which the start margin should be set.
         * @param tag The tag used to determine the margin.
         */
        @BindingAdapter("android:marginStart")
        @JvmStatic
        fun setStartMargin(v: CustomTextView, tag: String?) {
            // The cast throws ClassCastException if the parent does not give the view margin
            // layout params. Reassigning layoutParams makes the view request a new layout with the
            // new margin.
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = CommonUtils.getPixelFromDp(v.resources,
                if (tag == "Dashboard") 8f else 16f).toInt()
            v.layoutParams = params
        }

        /**
         * Data Binding Adapter to set task information as a formatted string in a TextView.
         *
         * This adapter formats task details, including task type name, unit count, task duration, and optionally the task planned date.
         * It also customizes the appearance of the task type display with a rounded background color and bold font style.
         *
         * @param textView The TextView to which the formatted task information will be set.
         * @param task The UserTask object containing details about the task, such as task type and duration.
         * @param tag A string used to differentiate the display behavior (such as whether to include planned date).
         * @param customTaskColor The color used for the custom task label.
         */
        @BindingAdapter(value = ["app:taskInfoString", "app:pageTag", "app:customTaskColor"])
        @JvmStatic
        fun setTaskInfo(textView: TextView, task: UserTask?, tag: String?, customTaskColor: String?) {
            // Create a SpannableStringBuilder to format the text
            val spannable = SpannableStringBuilder()
            // With a null task or an unknown task type id, the TextView gets empty text.
            task?.let { task ->
                // Find the task type based on the task type ID
                task.taskTypeId.getTaskType()?.let { taskType ->
                    // Append "LectureName" + "  /  " + ("1 Hour 20 Minutes")
                    if (task.taskId == null) {
                        // Custom tasks (taskId null) get an extra "Custom" chip before the type
                        // name, as in "Custom    /  <type>    /  ...". Color.parseColor throws
                        // IllegalArgumentException if customTaskColor is not a valid color string.
                        val start = spannable.length
                        spannable.append("Custom")
                        val end = spannable.length
                        spannable.setSpan(
                            RoundCorneredBgSpan(
                                backgroundColor = Color.parseColor(customTaskColor)
                            ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            StyleSpan(Typeface.BOLD), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.append("    /  ")
                    }
                    val start = spannable.length
                    // Append the task type name
                    spannable.append(
                        taskType.getTaskTypeInfoDisplayName(
                            textView.resources,
                            (textView.context.applicationContext as? QbankApplication)?.subscription
                        )
                    )
                    // task.taskColor must likewise be a parseable color; flattenAllTasks and
                    // processTasks fill it in.
                    val end = spannable.length
                    // Apply the custom RoundCorneredBgSpan with the specified background color
                    spannable.setSpan(
                        RoundCorneredBgSpan(
                            backgroundColor = Color.parseColor(task.taskColor)
                        ),
                        start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Apply the StyleSpan with Typeface.BOLD to make the text bold
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.append("    /  ")

                    if (task.taskTypeId == StudyPlannerTaskType.LECTURE.taskTypeId &&
                        CommonUtils.getTopLevelProduct(textView.context) == TopLevelProduct.MCAT){
                        // For MCAT lecture tasks a concept count replaces the unit count.
                        // lectureIds come from criteria, falling back to the first taskCriterias
                        // entry; with neither, the segment and its separator are left out.
                        val conceptCount = (task.criteria?.lectureIds ?: task.taskCriterias?.firstOrNull()?.lectureIds)
                        val conceptSize = conceptCount?.let {
                            textView.context.resources.getQuantityString(
                                R.plurals.study_planner_concept_count,
                                it.size,
                                it.size
                            )
                        }
                        spannable.append(conceptSize?.let { it + "  /  " }.orEmpty())
                    } else {
                        // Append Task Unit Count String (Eg. 20 Questions)
                        val unitId = taskType.taskTypeUnitsString
                        unitId?.let {
                            // For example, totalUnits 20 gives "20", then the unit string, then
                            // the separator. Types without a unit string add nothing here.
                            val unitCount = task.totalUnits.toString() + it + "  /  "
                            spannable.append(unitCount)
                        }
                    }

                    // Append Task duration (Eg. 0:00:20)
                    spannable.append(task.taskDurationTimerString)

                    if (!tag.isNullOrBlank()) {
                        // Only the overdue dialog appends the planned date, because its list is
                        // submitted without date headers.
                        if (tag == "StudyPlannerOverdueTasksDialogFragment") {
                            val dateTimeFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy")
                            spannable.append("  /  ")
                            spannable.append(StudyPlannerViewModel.parseDateWithISOFormat(task.plannedStartDate).toLocalDate().atStartOfDay().format(dateTimeFormatter))
                        }
                    }
                }
            }
            // Set the final formatted SpannableStringBuilder to the TextView
            textView.text = spannable
        }
    }

    /**
     * Returns the type of the view at the specified position.
     *
     * @param position The position of the item whose view type is requested.
     * @return The view type as an integer: `0` if the item is a StudyPlannerDateHeader, otherwise `1`.
     */
    override fun getItemViewType(position: Int): Int {
        // The values 0 and 1 must match onCreateViewHolder. Every item that is not a header is
        // bound as a UserTask.
        return when (flattenedItems[position]) {
            is StudyPlannerDateHeader -> 0
            else -> 1
        }
    }

    override fun getItemCount(): Int {
        return flattenedItems.size
    }

    /**
     * Called when RecyclerView needs a new [RecyclerView.ViewHolder] of the given type to represent an item.
     *
     * Depending on the view type, this method inflates the appropriate view binding for either:
     * - A study planner date header (`StudyPlannerTaskListHeaderItemBinding`)
     * - A study planner task (`StudyPlannerTaskListTaskItemBinding`)
     *
     * @param parent The [ViewGroup] into which the new [RecyclerView.ViewHolder] will be added.
     * @param viewType The view type: 0 for date header, 1 for task item.
     * @return A new [RecyclerView.ViewHolder] for the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = StudyPlannerTaskListHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent,false)
            DayHeaderViewHolder(binding)
        } else {
            val binding = StudyPlannerTaskListTaskItemBinding.inflate(LayoutInflater.from(parent.context), parent,false)
            TaskViewHolder(binding)
        }
    }

    /**
     * Binds data to the ViewHolder at the specified position.
     *
     * This method checks the type of ViewHolder and binds the appropriate data:
     * - If the ViewHolder is a [DayHeaderViewHolder], it binds a [StudyPlannerDateHeader].
     * - If the ViewHolder is a [TaskViewHolder], it binds a [UserTask].
     *
     * @param holder The [RecyclerView.ViewHolder] to bind data to.
     * @param position The position of the item in the adapter's data set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DayHeaderViewHolder)
            holder.bind(flattenedItems[position] as StudyPlannerDateHeader)
        else if (holder is TaskViewHolder)
            // The list must hold only headers and UserTask items. Anything else reaches this cast
            // and throws ClassCastException.
            holder.bind(flattenedItems[position] as UserTask)
    }

    /**
     * Updates the active user's study planner plan and tasks.
     *
     * Depending on the number of filters, this method updates the displayed task list accordingly.
     *
     * @param updatedPlan The updated {@link StudyPlanAndTasks} containing the latest plan and tasks.
     */
    fun updateActiveUserPlanAndTasks(updatedPlan: StudyPlanAndTasks) {
        activePlanAndTasks = updatedPlan

        // Only this tag rebuilds the list. Other tags just keep the plan, which the view holders
        // read for the plan end date.
        if (tag == "StudyPlannerCalendarTasksListFragment") {
            // Flatten Complete List and assign to class field to maintain original list for filters
            originalList = flattenAllTasks()

            // Check all three query sets
            val topics = filterQuery?.first
            val difficulty = filterQuery?.second
            val category = filterQuery?.third

            // Condition: Update list with available tasks only when all sets are empty or null
            if (topics.isNullOrEmpty() && difficulty.isNullOrEmpty() && category.isNullOrEmpty()) {
                // With no saved filter the full list is shown, including days without tasks.
                // Otherwise the saved filterQuery is applied again, so moving, deleting or
                // toggling tasks keeps the current filter.
                submitItems(originalList)
            } else { // Apply Filters again and submit item
                applyFilters(filterQuery)
            }
        }
    }

    /**
     * Updates the list of catch-up day timestamps.
     *
     * This method updates the internal list of catch-up days with the provided timestamps.
     *
     * @param catchUpDays A List of catch-up day timestamps to update the catchUpDaysTimeStampsList.
     */
    fun updateCatchUpDays(catchUpDays: List<Long>) {
        // The new timestamps take effect only on the next flattenAllTasks call. To match, they
        // must equal getTimestampFromLocalDateTime of a day's midnight.
        this.catchUpDaysTimeStampsList = catchUpDays
    }


    /**
     * Flattens the list of tasks into a sequential list that includes both tasks and date headers.
     *
     * This function processes the tasks in the active study plan, organizing them into a sequential list
     * that includes the necessary date headers (such as "Monday, Dec 30") and all related tasks for each day.
     * It iterates through the tasks and places each one after the date header of its planned date.
     * Off days, catch-up days and holidays are marked on the date headers.
     *
     * @return A flattened list of MutableList<Any>, where each day is represented by a StudyPlannerDateHeader
     * followed by the corresponding UserTask items (study tasks) for that day.
     */
    private fun flattenAllTasks(): MutableList<Any> {
        val flattened = mutableListOf<Any>()

        activePlanAndTasks?.takeIf { it.userPlan != null }?.let { plan ->
            val tasks = plan.userTasks.orEmpty()
            val formatter = DateTimeFormatter.ofPattern("EEEE, MMM d")
            val offDays = activePlanAndTasks?.userPlan?.settings?.offDays

            // Create Date Headers (Eg. Monday, Dec 30) for all dates even if it doesn't have any tasks, based on plan start and end date
            activePlanAndTasks?.userPlan?.let { userPlan ->
                val planStartDate = StudyPlannerViewModel.getPlanStartDate(userPlan.startDate, tasks.firstOrNull()?.plannedStartDate)
                val planCompletionDate = StudyPlannerViewModel.getPlanEndDate(userPlan.endDate, tasks.lastOrNull()?.plannedStartDate)

                // Both ends are cut to midnight so a time part cannot add or drop a day.
                var currentDate = planStartDate.toLocalDate().atStartOfDay()
                val planEndDateAtStartOfDay = planCompletionDate.toLocalDate().atStartOfDay()

                // Both ends are inclusive, so a plan running Monday to Wednesday yields three
                // headers, one per day, whether or not a day has tasks.
                while (currentDate <= planEndDateAtStartOfDay) {
                    // This midnight ISO string is the key applyFilters later uses to find this
                    // header.
                    val dateTime = currentDate.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                    val label = currentDate.format(formatter)
                    val timeStamp = StudyPlannerViewModel.getTimestampFromLocalDateTime(currentDate)

                    // Check whether the current date is present inside off days range
                    val isOffDay = offDays?.let { StudyPlannerViewModel.isDateWithinOffDays(dateTime, it) } ?: false

                    // Check whether the current date is present inside catch up days list
                    val isCatchUpDay = catchUpDaysTimeStampsList.contains(timeStamp)

                    // Check whether the current date is present in holiday list
                    val holiday = activePlanAndTasks?.holidayList?.find {
                        // Each holiday date is parsed and converted again for every day. The first
                        // holiday with the same day timestamp is attached to the header.
                        timeStamp == StudyPlannerViewModel.getTimestampFromLocalDateTime(
                            StudyPlannerViewModel.parseDateWithISOFormat(it.holidayDate.orEmpty())
                        )
                    }

                    // Add Date Header
                    flattened.add(StudyPlannerDateHeader(plannedStartDate = dateTime, dateStringDisplay = label, timeStamp = timeStamp, isOffDay = isOffDay, isCatchUpDay = isCatchUpDay, holiday = holiday))

                    currentDate = currentDate.plusDays(1)
                }
            }

            // Each task is copied, so the derived fields set below never reach
            // activePlanAndTasks.userTasks.
            tasks.forEach { task ->
                val userTask = task.copy()   // Copy the object to prevent manipulating the task in the original list.

                // Parse the task's planned start date into a LocalDateTime object for further processing
                val dateTime = StudyPlannerViewModel.parseDateWithISOFormat(userTask.plannedStartDate)

                val taskDuration = userTask.getTaskDuration(plan.userPlan?.settings)
                val timeStamp = StudyPlannerViewModel.getTimestampFromLocalDateTime(dateTime)
                // The search is repeated for every task because each insertion shifts every later
                // header by one. A task whose date has no header, meaning it falls outside the
                // plan's start-to-end range, is dropped.
                val dateHeaderIndex = flattened.indexOfFirst { it is StudyPlannerDateHeader && it.timeStamp == timeStamp }

                if (dateHeaderIndex != -1) {
                    flattened[dateHeaderIndex].let { dateHeaderItem ->
                        val dateForThisTask = dateHeaderItem as? StudyPlannerDateHeader

                        var tasksPresentForDate = dateForThisTask?.subscriptionTaskUniqueIds?.size.orZero()
                        dateForThisTask?.apply {
                            totalDurationInMin += taskDuration
                            totalDurationTimerString = StudyPlannerViewModel.formatMinToTimerString(totalDurationInMin)
                            subscriptionTaskUniqueIds.add(Pair(userTask.subscriptionTaskUniqueId, userTask.isLocked))
                            tasksPresentForDate++
                        }

                        // Assign task duration timer string
                        userTask.taskDurationTimerString = StudyPlannerViewModel.formatMinToTimerString(taskDuration)

                        // Assign Time Stamp
                        userTask.timeStamp = timeStamp

                        // Update the task overdue condition, to align with the latest rescheduling or system logic changes.
                        userTask.isTaskOverdue = isTaskOverdue(userTask, dateTime)

                        // Check for task type setting to find task color if present, otherwise use default
                        userTask.taskColor = plan.userPlan?.settings?.taskTypeSettings?.find { it.taskTypeId in userTask.taskTypeId.getSameCategoryTaskTypeIds() }?.taskColor
                            ?: userTask.taskTypeId.getTaskType()?.taskColor

                        // Insert the task into the correct position
                        flattened.add((dateHeaderIndex + tasksPresentForDate), userTask)
                    }
                }
            }
        }
        return flattened
    }

    /**
     * Groups and sorts study planner tasks of a single date to create the
     * final displayed order in the Study Planner, and updates the options of the date header.
     *
     * The sorting behavior depends on the selected plan type:
     *
     * ### Curriculum Prep Plan
     * - Custom tasks are displayed first.
     * - Tasks with a `superDivisionId` are sorted based on the order defined in
     *   `userPlan.settings.superDivisionFilters`, and grouped by subdivision sequence
     *   within each super division.
     *
     * ### Question Prep Plan
     * - Custom tasks (except Focus Time tasks) are grouped by task type, sorted within
     *   each group and ordered by `userPlan.settings.taskTypeSettings`; the remaining
     *   tasks follow them.
     * - The combined tasks are grouped by `groupSortId` and sorted within each group.
     *   `StudyPlannerTaskType.VIDEO` groups come first, other groups follow the
     *   `taskTypeSettings` order.
     *
     * @param taskTypeSettings List of task type settings from the user's plan.
     * @param currentTasks List of tasks for the selected date.
     * @param resultList The list whose last item, if it is a date header, gets its
     *        options updated for the sorted tasks.
     * @param isCurriculumPlan Indicates whether the current plan is a Curriculum
     *        Prep Plan (`true`) or Question Prep Plan (`false`).
     * @param superDivisionFilters List of super divisions with their configured
     *        sorting order, used for sorting Curriculum Prep tasks.
     *
     * @return The sorted list of tasks for the selected date.
     */
    private fun sortTasksAndUpdateDateHeaderItem(
        taskTypeSettings: List<TaskTypeSetting>,
        currentTasks: List<UserTask>,
        resultList: MutableList<Any>,
        isCurriculumPlan: Boolean,
        superDivisionFilters: List<SuperDivisionFilter>?,
    ): List<UserTask> {
        // An empty day returns a new empty list and leaves any date header untouched.
        if (currentTasks.isEmpty()) return mutableListOf()

        val tempList: List<UserTask>

        if (isCurriculumPlan) {
            tempList = currentTasks.partition { it.taskId == null }.let { (customTasks, normalTasks) ->
                buildList {
                    val sortedCustomTasks = customTasks.sortedWith(compareBy({ it.plannedDateEpochMillis },{ it.plannedTimeEpochMillis },{ it.taskDuration }))

                    val sortedNormalTasks = if (!superDivisionFilters.isNullOrEmpty()) {
                        // Create comparator based on superdivisionfilters list
                        val superDivisionComparator =
                            Comparator<UserTask> { o1, o2 ->
                                val index1 = run {
                                    superDivisionFilters.indexOfFirst { it.id == o1.superDivisionId }
                                        .takeIf { it != -1 } ?: -1
                                }
                                val index2 = run {
                                    superDivisionFilters.indexOfFirst { it.id == o2.superDivisionId }
                                        .takeIf { it != -1 } ?: -1
                                }
                                // A super division id that is not in superDivisionFilters gets -1,
                                // so it sorts ahead of every listed one. The sort is stable, so
                                // tasks with equal index keep their incoming order.
                                index1.compareTo(index2)
                            }
                        val tasksSortedInSuperDivisionFilterOrderList =
                            normalTasks.sortedWith(superDivisionComparator)

                        // Group tasks by superdivisionId
                        val groupedTasks =
                            tasksSortedInSuperDivisionFilterOrderList.groupBy { it.superDivisionId }

                        buildList {
                            // groupBy keeps keys in the order they first appear, so the groups
                            // come out in superDivisionFilters order.
                            groupedTasks.forEach { (_, tasks) ->
                                // Within each superDivisionId, group by subdivision sequence Id
                                val groupedSubdivisionTasks =
                                    tasks.sortedWith(compareBy({ it.subDivisionSequenceId },{ it.plannedDateEpochMillis },{ it.plannedTimeEpochMillis },{ it.taskDuration })).groupBy { it.subDivisionSequenceId }

                                // Tasks were sorted by subDivisionSequenceId before grouping, so
                                // subdivision groups come out in ascending sequence order.
                                groupedSubdivisionTasks.forEach { (_, subdivisionTasks) ->
                                    // Sort subdivision tasks based on planned date and time
                                    val sortedSubdivisionTasks =
                                        subdivisionTasks.sortedWith(compareBy({ it.plannedDateEpochMillis },{ it.plannedTimeEpochMillis },{ it.taskDuration }))
                                    addAll(sortedSubdivisionTasks)
                                }
                            }
                        }
                    } else {
                        // Without a superdivision filter list, sort normal tasks by planned date and time.
                        normalTasks.sortedWith(compareBy({ it.plannedDateEpochMillis },{ it.plannedTimeEpochMillis },{ it.taskDuration }))
                    }

                    // In a Curriculum Prep Plan, custom tasks (taskId null) always come before
                    // every other task of the day.
                    addAll(sortedCustomTasks)
                    addAll(sortedNormalTasks)

                }
            }
        } else {
            // Question Prep Plan //

            // Custom tasks (except Focus Time) get no group sort id, all other tasks are grouped by their task type
            currentTasks.forEach {
                // This writes groupSortId on the passed-in task objects themselves. Focus Time
                // tasks keep their type id even when custom, so they are grouped and ordered
                // together with planner tasks.
                it.groupSortId =
                    if (it.taskId == null && it.taskTypeId != StudyPlannerTaskType.FOCUS_TIME.taskTypeId) {
                        null // No special ordering for custom tasks
                    } else {
                        it.taskTypeId
                    }
            }

            // Partition into (customTasks, studyPlannerTasks)
            val (customTasks, studyPlannerTasks) = currentTasks.partition {
                it.taskId == null && (it.taskTypeId != StudyPlannerTaskType.FOCUS_TIME.taskTypeId)
            }

            // Group custom tasks by taskTypeId
            val groupedTasks = customTasks.groupBy { it.taskTypeId }

            // Comparator to define sort order based on taskTypeSettings
            val comparator: Comparator<UserTask> =
                Comparator { o1, o2 ->
                    val index1 = run {
                        taskTypeSettings.indexOfFirst { it.taskTypeId in o1.taskTypeId.getSameCategoryTaskTypeIds()}.takeIf { it != -1 } ?: -1
                    }
                    val index2 = run {
                        taskTypeSettings.indexOfFirst { it.taskTypeId in o2.taskTypeId.getSameCategoryTaskTypeIds()}.takeIf { it != -1 } ?: -1
                    }
                    // A task whose category has no entry in taskTypeSettings gets -1 and sorts
                    // before all listed types. Equal indexes keep their relative order because
                    // sortedWith is stable.
                    index1.compareTo(index2)
                }

            // Sort each group of custom tasks and order the groups based on taskTypeSettings
            val sortedCustomTasks = groupedTasks
                .flatMap { (_, group) ->
                    if (group.size > 1) {
                        group.sortedWith(
                            compareBy(
                                { it.plannedDateEpochMillis },
                                { it.plannedTimeEpochMillis },
                                { it.created_datetime },
                                { it.taskDuration })
                        )
                    } else group
                }.sortedWith(comparator).toMutableList()

            // Create a list to maintain the fixed order of tasks
            val finalList = mutableListOf<UserTask>()

            // Add the sorted custom tasks first, followed by the remaining tasks
            finalList.addAll(sortedCustomTasks)
            // Custom tasks are added first, so after groupBy the null group is the first key.
            finalList.addAll(studyPlannerTasks)

            // Group tasks by groupSortId
            val groupedById = finalList.groupBy { it.groupSortId }

            // Comparator placing VIDEO tasks first, then ordering by taskTypeSettings
            val groupComparator = Comparator<UserTask> { o1, o2 ->
                when {
                    o1.groupSortId == StudyPlannerTaskType.VIDEO.taskTypeId && o2.groupSortId == StudyPlannerTaskType.VIDEO.taskTypeId -> 0
                    o1.groupSortId == StudyPlannerTaskType.VIDEO.taskTypeId -> -1
                    o2.groupSortId == StudyPlannerTaskType.VIDEO.taskTypeId -> 1
                    else -> {
                        val index1 = taskTypeSettings.indexOfFirst { it.taskTypeId == o1.groupSortId }
                        val index2 = taskTypeSettings.indexOfFirst { it.taskTypeId == o2.groupSortId }
                        // A groupSortId not found in taskTypeSettings, including the null of
                        // custom tasks, gets -1. Such tasks come before listed types other than
                        // VIDEO. This compares groupSortId directly, not the category ids used for
                        // custom tasks above.
                        index1.compareTo(index2)
                    }
                }
            }

            // Only groups with a non-null groupSortId are sorted here, sequence value first; the
            // null group was already sorted above. The flattened result is then ordered by
            // groupComparator, and the stable sort keeps the order inside each group.
            tempList = groupedById.flatMap { (_, group) ->
                if (group.size > 1) {
                    // Sort tasks within the same group
                    if (group[0].groupSortId != null) {
                        group.sortedWith(compareBy(
                            { it.sequenceId },
                            { it.plannedDateEpochMillis },
                            { it.plannedTimeEpochMillis },
                            { it.created_datetime },
                            { it.taskDuration }))
                    } else group
                } else group
            }.sortedWith(groupComparator).toMutableList()
        }

        // Update date header item
        if (tempList.isNotEmpty() && resultList.isNotEmpty())
            (resultList[resultList.lastIndex] as? StudyPlannerDateHeader)?.let { dateHeaderItem ->
                dateHeaderItem.showDeleteAllCustomTasksOption = false
                // All three options are switched off on every call. A header whose tasks are all
                // locked therefore shows none of them.
                dateHeaderItem.showMarkAllAsCompleteOption = false
                dateHeaderItem.showMarkAllAsInCompleteOption = false
                // Enable each option when at least one unlocked task supports it
                tempList.forEach { task ->
                    if (!task.isLocked) {
                        // Locked tasks never enable an option. Delete-all appears when any
                        // unlocked custom task (taskId null) exists. Mark-all-complete appears
                        // when any unlocked task is not completed, and mark-all-incomplete when
                        // any unlocked task is completed; both can be on at once.
                        if (!dateHeaderItem.showDeleteAllCustomTasksOption && task.taskId == null) {
                            dateHeaderItem.showDeleteAllCustomTasksOption = true
                        }
                        if (!dateHeaderItem.showMarkAllAsCompleteOption && task.taskStatus != StudyPlannerTaskStatus.COMPLETED.taskStatusId) {
                            dateHeaderItem.showMarkAllAsCompleteOption = true
                        }
                        if (!dateHeaderItem.showMarkAllAsInCompleteOption && task.taskStatus == StudyPlannerTaskStatus.COMPLETED.taskStatusId) {
                            dateHeaderItem.showMarkAllAsInCompleteOption = true
                        }
                    }
                }
            }
        return tempList
    }

    /**
     * Update the displayed items in the adapter with a new list.
     *
     * This method updates the items in the adapter using a diff calculation to ensure smooth updates in the UI.
     * Based on the tag provided in the `tag` constant, the method applies specific sorting logic to the list.
     * If the tag is set to `StudyPlannerCalendarTasksListFragment`, the tasks are sorted based on the
     * associated date header item.
     *
     * This method is also used to submit both the original complete tasks list (flattenAllTasks), filtered
     * list (applyFilters), and overdue tasks list (setOverdueTasks) for all tags.
     *
     * After updating the list, an `onAdapterUpdated` callback function is invoked with the overdue tasks.
     *
     * @param newList The new list of items to be displayed in the adapter. The items can be of any type (e.g., tasks or headers).
     */
    private fun submitItems(newList: MutableList<Any>) {
        val updatedList = mutableListOf<Any>()

        if (tag == "StudyPlannerCalendarTasksListFragment") {
            val isCurriculumPlan = activePlanAndTasks?.userPlan?.planTypeId == StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId
            val taskTypeSettings =
                activePlanAndTasks?.userPlan?.settings?.taskTypeSettings ?: emptyList()
            var currentTasks = mutableListOf<UserTask>()

            newList.forEach {
                if (it !is StudyPlannerDateHeader) {
                    if (it is UserTask) currentTasks.add(it)
                } else {
                    // When a header is encountered, sort the tasks of the previous day group
                    val superDivisionFilters = activePlanAndTasks?.userPlan?.settings?.superDivisionFilters
                    // The tasks collected so far belong to the previous header. That header is
                    // still the last element of updatedList here, so it gets its options updated
                    // before the new header is appended. Tasks that come before the first header
                    // find no header and are only sorted.
                    updatedList.addAll(sortTasksAndUpdateDateHeaderItem(taskTypeSettings, currentTasks, updatedList, isCurriculumPlan, superDivisionFilters))

                    // Add the Date Header
                    updatedList.add(it)

                    // Reset currentTasks for the next group
                    currentTasks = mutableListOf()
                }
            }

            // For last set of tasks // when for-loop has ended/exhausted
            if (currentTasks.isNotEmpty()) {
                val superDivisionFilters = activePlanAndTasks?.userPlan?.settings?.superDivisionFilters
                // Tasks after the last header are never flushed inside the loop, so they are
                // handled here.
                updatedList.addAll(sortTasksAndUpdateDateHeaderItem(taskTypeSettings, currentTasks, updatedList, isCurriculumPlan, superDivisionFilters))
            }
        } else updatedList.addAll(newList) // For other screens

        dispatchAdapterUpdates(updatedList)
    }

    /**
     * Dispatches updates to the adapter and notifies changes using DiffUtil.
     *
     * This method calculates the differences between the old and new list of items
     * using `DiffUtil`, clears the current list, adds the updated items, and then
     * dispatches the updates to the adapter. After the updates, it calls [onAdapterUpdated] with the overdue tasks.
     *
     * @param updatedList The new list of items to be displayed in the adapter.
     */
    private fun dispatchAdapterUpdates(updatedList: MutableList<Any>) {
        // The callback holds a reference to flattenedItems itself, not a copy. The diff must
        // therefore be computed before the list is cleared and refilled. Computed afterwards, it
        // would compare the new items with themselves and dispatch no changes.
        val diffResult = DiffUtil.calculateDiff(TaskListDiffCallback(flattenedItems, updatedList))
        flattenedItems.clear()
        flattenedItems.addAll(updatedList)
        diffResult.dispatchUpdatesTo(this)

        // This is called after every update with the overdue tasks of the displayed list. With
        // filters on, it reports only the visible overdue tasks.
        onAdapterUpdated?.invoke(getOverdueTasks())
    }

    /**
     * Updates the planned start date of tasks based on the condition and modifies their status accordingly.
     *
     * This method compares the task's date with the current date to determine if the task is overdue.
     * It updates the `taskStatus` based on whether the task is overdue or still in progress.
     * After updating the task, it maintains the original task list to keep filters intact and submits the updated list.
     *
     * @param resultTriple A triple containing the list of unique task IDs to be updated, the new planned start date, and a flag indicating if the tasks are locked.
     */
    fun moveTasks(resultTriple: Triple<List<Int>, String, Boolean>) {
        // Working on clones lets DiffUtil compare the untouched displayed objects with the changed
        // ones. Mutating flattenedItems in place would make old and new look identical.
        val clonedList = cloneCurrentAdapterItems()
        val tasksRelatedToClonedList = clonedList.filterIsInstance<UserTask>().toMutableList()

        tasksRelatedToClonedList.forEach {
            if (resultTriple.first.contains(it.subscriptionTaskUniqueId)){
                it.plannedStartDate = resultTriple.second
                val newDate = StudyPlannerViewModel.parseDateWithISOFormat(it.plannedStartDate)
                if (it.taskStatus != StudyPlannerTaskStatus.COMPLETED.taskStatusId){
                    // Determine if task is overdue based on new date
                    it.isTaskOverdue = isTaskOverdue(task = it, newDate)

                    it.taskStatus =  if (it.isTaskOverdue) {
                        StudyPlannerTaskStatus.OVERDUE.taskStatusId
                    } else {
                        StudyPlannerTaskStatus.IN_PROGRESS.taskStatusId
                    }
                }
                // The plan's own task list is updated too, because the calendar list is rebuilt
                // from it below. Without this, the move would be lost on the next rebuild.
                activePlanAndTasks?.userTasks?.find { oldTask -> oldTask.subscriptionTaskUniqueId == it.subscriptionTaskUniqueId }.let { oldTask ->
                    oldTask?.plannedStartDate = it.plannedStartDate
                    oldTask?.taskStatus = it.taskStatus
                }
            }
        }

        if (tag == "StudyPlannerOverdueTasksDialogFragment"){
            val updatedOverdueTasks = tasksRelatedToClonedList.toMutableList()
            // The overdue list is re-sorted without headers. Moved tasks stay in it even when no
            // longer overdue, now with IN_PROGRESS status.
            submitItems(updatedOverdueTasks.sortedWith(compareBy<UserTask>({ it.plannedDateEpochMillis },{ it.plannedTimeEpochMillis },
                    { it.created_datetime },
                    { it.taskDuration })).toMutableList())
        } else {
            // Attach Filters for filtered items.
            activePlanAndTasks?.let { updateActiveUserPlanAndTasks(it) }
        }
    }

    /**
     * Deletes tasks based on the specified list of unique task IDs and updates the adapter.
     *
     * @param resultPair A pair where the first element is a list of unique task IDs to be deleted,
     *                    and the second element is a boolean indicating whether the deletion is for custom tasks.
     */
    fun deleteTasks(resultPair: Pair<List<Int>, Boolean>) {
        val clonedList = cloneCurrentAdapterItems().toMutableList()
        val currentPendingDeletionIds = resultPair.first
        // Removing the tasks from the plan's list first is what makes the rebuild below leave them
        // out.
        activePlanAndTasks?.userTasks?.removeIf { task ->
            currentPendingDeletionIds.contains(task.subscriptionTaskUniqueId)
        }
        if (tag == "StudyPlannerOverdueTasksDialogFragment") {
            // For overdue dialog - no need to rebuild headers, just remove tasks
            clonedList.removeIf { it is UserTask && it.subscriptionTaskUniqueId in currentPendingDeletionIds }
            submitItems(clonedList)
        } else {
            // Attach Filters for filtered items.
            activePlanAndTasks?.let { updateActiveUserPlanAndTasks(it) }
        }
    }


    /**
     * Toggles the "Mark as Completed / In Complete" status for a list of tasks based on their unique IDs and task operations.
     *
     * This method updates the task status for the specified list of tasks and adjusts the UI accordingly.
     * It maintains the original task list to preserve filters.
     *
     * @param resultPair A pair where the first element is a list of unique task IDs to be updated,
     *                    and the second element is an integer representing the new task operation/status.
     */
    fun toggleMarkAsFinishedForTasks(resultPair: Pair<List<Int>, Int>) {
        val clonedItems = cloneCurrentAdapterItems().toMutableList()
        val markAsFinishedTaskUniqueIds = resultPair.first
        val actionType = resultPair.second
        val clonedTasks = clonedItems.filterIsInstance<UserTask>().toMutableList()
        // Both the clones and the plan's own tasks are updated. The calendar tag rebuilds from the
        // plan, while other screens show the clones.
        updateTaskStatus(clonedTasks, markAsFinishedTaskUniqueIds, actionType)
        activePlanAndTasks?.userTasks?.let {
            updateTaskStatus(it, markAsFinishedTaskUniqueIds, actionType)
        }
        if (tag == "StudyPlannerCalendarTasksListFragment") {
            activePlanAndTasks?.let { updateActiveUserPlanAndTasks(it) }
        } else submitItems(clonedItems)
    }

    /**
     * Updates the task status for the given list of tasks based on the provided list of task unique IDs
     * and the specified action type. The task's status is updated to either completed or in-progress,
     * and the task's overdue status is also checked and updated.
     *
     * @param tasks List of tasks to be updated.
     * @param markAsFinishedTaskUniqueIds List of subscription task unique IDs that should be marked as finished.
     * @param actionType The action type to determine the updated task status (e.g., completed or in-progress).
     */
    private fun updateTaskStatus(tasks: List<UserTask>, markAsFinishedTaskUniqueIds: List<Int>, actionType: Int) {
        tasks.filter { it.subscriptionTaskUniqueId in markAsFinishedTaskUniqueIds }.forEach {
            val newDate = StudyPlannerViewModel.parseDateWithISOFormat(it.plannedStartDate)

            // Determine updated task status based on completion status and date
            it.taskStatus = it.getUpdatedTaskStatus(newDate, actionType)

            // Re-check and update overdue status
            it.isTaskOverdue = isTaskOverdue(task = it, taskDate = newDate)

            // Toggle the is Task Modified Condition
            it.isTaskModified = true
        }
    }

    /**
     * Restores tasks to the adapter after an operation such as a deletion, and updates the internal state.
     *
     * This method adds back deleted or modified tasks and ensures the `activePlanAndTasks` list is updated accordingly.
     *
     * @param oldList A list of items that should be restored to the adapter.
     * @param deletedTaskUniqueIds A list of subscription task unique IDs that have been deleted/modified and need to be restored.
     */
    fun undoDeleteTasks(oldList: List<Any>, deletedTaskUniqueIds: List<Int>) {
        // The old list is shown at once. For the calendar tag, the rebuild below then replaces it
        // with a list derived from the plan.
        submitItems(oldList.toMutableList())

        val tasksList = oldList.filterIsInstance<UserTask>()
        // Re-add only the deleted tasks to activePlanAndTasks.
        tasksList.forEach { task ->
            if (task.subscriptionTaskUniqueId in deletedTaskUniqueIds){
                // Only tasks whose id is in deletedTaskUniqueIds are added back, at the end of the
                // plan's list. Their place within a day comes from the rebuild and sort.
                activePlanAndTasks?.userTasks?.add(task)
            }
        }
        activePlanAndTasks?.let { updateActiveUserPlanAndTasks(it) }
    }

    /**
     * Checks if the given task is overdue based on its planned date and task status.
     *
     * This method determines if a task is overdue by comparing the task's planned date
     * with the current date. If the task's planned date is earlier than the start of the
     * current day and its status is not completed, it is considered overdue.
     *
     * @param task The task object that is to be checked for overdue status.
     * @param taskDate The `LocalDateTime` representing the task's planned date.
     * @return `true` if the task is overdue, `false` otherwise.
     */
    private fun isTaskOverdue(task: UserTask, taskDate: LocalDateTime): Boolean {
        // The comparison is with midnight today, so any time on today's date is not overdue and
        // any time on an earlier date is. A completed task is never overdue.
        return (taskDate < LocalDateTime.now().with(LocalTime.MIN) && task.taskStatus != StudyPlannerTaskStatus.COMPLETED.taskStatusId)
    }

    /**
     * Creates a copy of the current adapter items.
     *
     * This method clones the `flattenedItems` list, creating new instances of the items in it.
     * If an item is a `StudyPlannerDateHeader` or `UserTask`, it creates a copy of the item.
     * Other item types are returned as-is.
     *
     * @return A new list containing copies of the current adapter items.
     */
    private fun cloneCurrentAdapterItems(): List<Any> {
        return  buildList {
            addAll(flattenedItems.map { item ->
                when (item) {
                    is StudyPlannerDateHeader -> item.copy()
                    is UserTask -> item.copy()
                    else -> item
                }
            })
        }
    }

    /**
     * Returns the list of overdue tasks in the current adapter.
     *
     * This method filters the `flattenedItems` to return only the tasks that are marked as overdue.
     *
     * @return A list of `UserTask` objects that are overdue.
     */
    private fun getOverdueTasks(): List<UserTask> {
        val cloneList = flattenedItems.filterIsInstance<UserTask>()
        val overdueTasks = mutableListOf<UserTask>()
        cloneList.forEach {
            if (it.isTaskOverdue)
                overdueTasks.add(it)
        }
        return overdueTasks
    }

    /**
     * Shows the given tasks grouped and sorted by their planned date, without date headers.
     *
     * @param newList The tasks to be displayed.
     * @param settings The user's plan settings used for task duration, color and sort order.
     */
    fun setUpTasksInDashboard(newList: List<UserTask>, settings: UserPlanSettings?) {
        val currentTasks = mutableListOf<UserTask>()

        // A single Curriculum Prep task makes the whole list follow the curriculum ordering.
        val isCurriculumPlan = newList.any { it.planTypeId == StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId }

        val taskList = newList.processTasks(settings)
        val tempList = mutableListOf<Any>()

        // Days keep the order in which they first appear in taskList; only the tasks within a day
        // are sorted.
        taskList.groupBy { task -> StudyPlannerViewModel.getTimestampFromLocalDateTime(StudyPlannerViewModel.parseDateWithISOFormat(task.plannedStartDate)) }
            .forEach { (_, tasksForThisDate) ->
                currentTasks.addAll(tasksForThisDate)
                val taskTypeSettings = settings?.taskTypeSettings ?: emptyList()

                // An empty list is passed as resultList, so no header options are touched. The
                // returned list is always new, so clearing currentTasks afterwards does not empty
                // what was added.
                tempList.addAll(sortTasksAndUpdateDateHeaderItem(taskTypeSettings, currentTasks, mutableListOf<Any>(), isCurriculumPlan, settings?.superDivisionFilters))
                currentTasks.clear()
            }
        submitItems(tempList)
    }

    /**
     * Processes a list of `UserTask` objects by enhancing each task with additional details such as timestamp,
     * task duration, task color, and overdue status, based on the provided settings.
     *
     * @receiver The list of `UserTask` objects to be processed.
     * @param settings The user's plan settings, including task type settings.
     * @return A list of processed `UserTask` objects with updated duration, color, overdue status and other properties.
     */
    private fun List<UserTask>.processTasks(settings: UserPlanSettings?): List<UserTask> {
        val tempList = mutableListOf<UserTask>()
        this.forEach { task ->
            val userTask = task.copy()   // Copy the object to prevent manipulating the task in the original list.

            // Parse the task's planned start date into a LocalDateTime object for further processing
            val taskDate = StudyPlannerViewModel.parseDateWithISOFormat(userTask.plannedStartDate)

            val taskDuration = userTask.getTaskDuration(settings)
            val timeStamp = StudyPlannerViewModel.getTimestampFromLocalDateTime(taskDate)

            // Assign task duration timer string
            userTask.taskDurationTimerString = StudyPlannerViewModel.formatMinToTimerString(taskDuration)

            // Assign Time Stamp
            userTask.timeStamp = timeStamp

            // Check if task is overdue or not
            userTask.isTaskOverdue = isTaskOverdue(task = userTask, taskDate)

            // The first task type setting in the same category as this task wins. Without one, the
            // type's default color is used, or null for an unknown type id.
            userTask.taskColor = settings?.taskTypeSettings?.find { it.taskTypeId in userTask.taskTypeId.getSameCategoryTaskTypeIds() }?.taskColor
                ?: userTask.taskTypeId.getTaskType()?.taskColor

            tempList.add(userTask)
        }
        return tempList
    }

    /**
     * Sets the list of overdue tasks in the adapter and sorts them by planned date and time.
     *
     * @param newList A list of `UserTask` objects representing overdue tasks.
     */
    fun setOverdueTasks(newList: List<UserTask>){
        // The sort is stable, so tasks equal in date, time, creation time and duration keep their
        // input order.
        submitItems(newList.sortedWith(compareBy({ it.plannedDateEpochMillis },{ it.plannedTimeEpochMillis },
                { it.created_datetime },
                { it.taskDuration })).toMutableList())
    }

    /**
     * Applies filters to the list of tasks based on provided criteria and updates the displayed list.
     *
     * This function processes the appliedFilters to filter tasks by task type, task status, and super division.
     * Then, it places the tasks after their associated date header and updates the header's total duration.
     * The filtered list is then submitted for display.
     *
     * @param appliedFilters The selected task type, task status and super division filters; `null` leaves the list unchanged.
     */
    fun applyFilters(
        appliedFilters: Triple<Set<Int>, Set<Int>, Set<Int>>?)
    {
        filterQuery = appliedFilters
        // filterQuery is stored before the null check, so passing null clears the saved filters
        // and the next plan update shows the full list. The displayed list itself is not changed
        // in that case.
        if (appliedFilters == null) return
        val (selectedTopics, selectedDifficulties, selectedCategories) = appliedFilters

        // STEP 1: Filter tasks based on selected task types (handling custom task type separately)
        val filteredTasks =
            if (selectedTopics.isEmpty()) {
                originalList
            } else {
                // A custom task matches either through the CUSTOM_TASK id with a null taskId, or
                // like any other task through any id in its task type's category.
                originalList.filter { item ->
                    item is UserTask && (// Custom tasks are matched by the custom task type and a missing taskId
                            selectedTopics.contains(StudyPlannerTaskType.CUSTOM_TASK.taskTypeId) && item.taskId == null || selectedTopics.intersect(
                                item.taskTypeId.getSameCategoryTaskTypeIds()
                                    .toSet()
                            ).isNotEmpty())
                }
            }

        // STEP 2: Further filter tasks based on task status, categorizing 'not started' as 'in progress'
        val difficultyFilteredTasks = if (selectedDifficulties.isNotEmpty())
            // NOT_STARTED is counted as IN_PROGRESS, so selecting IN_PROGRESS also keeps
            // not-started tasks. Selecting the NOT_STARTED id matches no task.
            filteredTasks.filter { item ->
                item is UserTask && selectedDifficulties.contains(item.taskStatus.let { if(it == StudyPlannerTaskStatus.NOT_STARTED.taskStatusId) StudyPlannerTaskStatus.IN_PROGRESS.taskStatusId else it })
            } else filteredTasks

        val superdivisionFilteredTasks = if (selectedCategories.isNotEmpty())
            // A task matches on its own superDivisionId or on any of
            // criteriaData.superDivisionIds. A null criteriaData counts as no ids.
            difficultyFilteredTasks.filter { item ->
                item is UserTask &&
                    (selectedCategories.contains(item.superDivisionId) ||
                     // Check for multiple superdivisionId's.
                     selectedCategories.intersect(item.criteriaData?.superDivisionIds ?: emptySet()).isNotEmpty())
            } else difficultyFilteredTasks

        // STEP 3: Create a new map ensuring each date is properly initialized
        val dateHeaderMap = originalList
            .filterIsInstance<StudyPlannerDateHeader>()
            .associateBy { it.plannedStartDate }
            .mapValues { (_, dateHeaderItem) -> dateHeaderItem.copy() }

        // STEP 4: Add filtered tasks to the new list, each preceded by its date header if that date exists in dateHeaderMap
        val settings = activePlanAndTasks?.userPlan?.settings
        // Only dates with at least one matching task get a header here, unlike the unfiltered
        // list, which shows every day. When all three sets are empty, the headers of originalList
        // pass the filters above but are skipped in the loop and rebuilt from dateHeaderMap.
        val updatedList = mutableListOf<Any>()
        superdivisionFilteredTasks.forEach { item ->
            if (item is UserTask) {
                // The lookup only succeeds when the task's plannedStartDate string equals the
                // header's midnight ISO_LOCAL_DATE_TIME string exactly. A task with any other time
                // is still added, but without a header of its own.
                val dateHeaderItem = dateHeaderMap[item.plannedStartDate]
                if (dateHeaderItem != null) {
                    // The header's ids and total are reset the first time it is added, so its
                    // totals cover only the filtered tasks. Tasks of one date are contiguous in
                    // originalList, so the header lands right before them.
                    if (!updatedList.contains(dateHeaderItem)) {
                        // case - 1st time when dateHeader comes we add dateHeader into list
                        dateHeaderItem.subscriptionTaskUniqueIds.clear()
                        dateHeaderItem.totalDurationInMin = 0
                        updatedList.add(dateHeaderItem)
                    }
                    dateHeaderItem.totalDurationInMin += item.getTaskDuration(settings)
                    dateHeaderItem.totalDurationTimerString = StudyPlannerViewModel.formatMinToTimerString(dateHeaderItem.totalDurationInMin)
                    dateHeaderItem.subscriptionTaskUniqueIds.add(Pair(item.subscriptionTaskUniqueId, item.isLocked))
                }
                updatedList.add(item)
            }
        }
        submitItems(updatedList)
    }

    /**
     * Handles the binding of header data to the [DayHeaderViewHolder].
     *
     * This holder is responsible for displaying the date header view in the RecyclerView,
     * which typically shows the day of the week and the date (e.g., "Friday, Jan 3").
     *
     * @param binding The View binding object for the header item layout.
     */
    inner class DayHeaderViewHolder(val binding: StudyPlannerTaskListHeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private val moreOptionsBinding: PopupStudyPlannerTaskDateViewOptionsBinding by lazy  {
            PopupStudyPlannerTaskDateViewOptionsBinding.inflate(LayoutInflater.from(itemView.context))
        }
        private var itemData: StudyPlannerDateHeader? = null

        /**
         * The popup and its listeners are created once per holder. The listeners read itemData and
         * bindingAdapterPosition at click time, so they follow the latest bind. The position is
         * NO_POSITION (-1) if the item was removed before the click.
         */
        private val popupWindow: PopupWindow by lazy {
            PopupWindow(moreOptionsBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                elevation = 20f
                moreOptionsBinding.optionMarkAllAsComplete.setOnClickListener {
                    onTaskOperation?.invoke(StudyPlannerTaskOperation.MARK_ALL_AS_COMPLETE, itemData, bindingAdapterPosition)
                    this.dismiss()
                }
                moreOptionsBinding.optionMarkAllAsIncomplete.setOnClickListener {
                    onTaskOperation?.invoke(StudyPlannerTaskOperation.MARK_ALL_AS_INCOMPLETE, itemData, bindingAdapterPosition)
                    this.dismiss()
                }
                moreOptionsBinding.optionMoveAllTasks.setOnClickListener {
                    onTaskOperation?.invoke(StudyPlannerTaskOperation.MOVE_ALL_TASKS, itemData, bindingAdapterPosition)
                    this.dismiss()
                }
                moreOptionsBinding.optionDeleteAllCustomTasks.setOnClickListener {
                    onTaskOperation?.invoke(StudyPlannerTaskOperation.DELETE_ALL_CUSTOM_TASKS, itemData, bindingAdapterPosition)
                    this.dismiss()
                }
            }
        }

        init {
            // This is set once here because the flag is fixed for the adapter's lifetime.
            binding.disableMoreOption = disableMarkAsFinished
            binding.moreIcon.setOnClickListener {
                // The current header is bound into the popup before showing, so its options
                // reflect this day.
                moreOptionsBinding.item = itemData
                moreOptionsBinding.executePendingBindings()

                // Keep move all tasks option only when the end date of the active plan is equal to or later than the current date
                moreOptionsBinding.optionMoveAllTasks.visibleOrGone(activePlanAndTasks?.userPlan?.endDate?.let {
                    // endDate must be in ISO_LOCAL_DATE_TIME form, or parse throws
                    // DateTimeParseException. A null endDate hides the option, and a plan ending
                    // today still counts as not ended.
                    LocalDateTime.parse(it, DateTimeFormatter.ISO_LOCAL_DATE_TIME).toLocalDate().atStartOfDay() >= LocalDateTime.now().with(LocalTime.MIN)
                } == true)
                // Get the X, Y coordinates of the clicked view
                val location = IntArray(2)
                it.getLocationOnScreen(location)

                // Show the PopupWindow below the view
                popupWindow.showAtLocation(it, Gravity.TOP, location[0], location[1] + it.height)
            }
        }

        fun bind(dateItem: StudyPlannerDateHeader) {
            itemData = dateItem
            binding.item = dateItem

            // isVisible Condition For Divider
            binding.divider.visibleOrGone(bindingAdapterPosition > 0)
        }
    }

    /**
     * Handles the binding of task data to the [TaskViewHolder].
     *
     * This holder is responsible for displaying individual task details
     * in the RecyclerView, such as the task name, type, and other related information.
     *
     * @param binding The View binding object for the task item layout.
     */
    inner class TaskViewHolder(val binding: StudyPlannerTaskListTaskItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private val moreOptionsBinding: PopupStudyPlannerTaskOptionsBinding by lazy  {
            PopupStudyPlannerTaskOptionsBinding.inflate(LayoutInflater.from(itemView.context))
        }

        private var itemData: UserTask? = null

        private val popupWindow: PopupWindow by lazy {
            PopupWindow(moreOptionsBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                elevation = 20f
                moreOptionsBinding.optionEditTask.setOnClickListener {
                    onTaskOperation?.invoke(StudyPlannerTaskOperation.EDIT_TASK, itemData, bindingAdapterPosition)
                    this.dismiss()
                }
                moreOptionsBinding.optionCopyTask.setOnClickListener {
                    onTaskOperation?.invoke(StudyPlannerTaskOperation.COPY_TASK, itemData, bindingAdapterPosition)
                    this.dismiss()
                }
                moreOptionsBinding.optionMoveTask.setOnClickListener {
                    onTaskOperation?.invoke(StudyPlannerTaskOperation.MOVE_TASK, itemData, bindingAdapterPosition)
                    this.dismiss()
                }
                moreOptionsBinding.optionDeleteTask.setOnClickListener {
                    onTaskOperation?.invoke(StudyPlannerTaskOperation.DELETE_TASK, itemData, bindingAdapterPosition)
                    this.dismiss()
                }
            }
        }

        init { // Copy, edit and move options are hidden when the end date of the active plan is in the past
            binding.root.setOnClickListener { onTaskOperation?.invoke(StudyPlannerTaskOperation.VIEW_TASK, itemData, bindingAdapterPosition) }
            binding.moreIcon.setOnClickListener {
                val isCustomTask = itemData?.taskId == null
                // This depends on the plan's end date, not the task's own date. Every task of a
                // plan that ends today or later counts.
                val isFutureDateTask = activePlanAndTasks?.userPlan?.endDate?.let {
                    LocalDateTime.parse(it, DateTimeFormatter.ISO_LOCAL_DATE_TIME).toLocalDate().atStartOfDay() >= LocalDateTime.now().with(LocalTime.MIN)
                } == true
                // Delete is shown only for custom tasks. Copy also needs the plan not to have
                // ended, and edit additionally needs the task not completed. Move needs only the
                // plan not to have ended.
                moreOptionsBinding.optionDeleteTask.visibleOrGone(isCustomTask)
                moreOptionsBinding.optionCopyTask.visibleOrGone(isCustomTask && isFutureDateTask)
                moreOptionsBinding.optionEditTask.visibleOrGone(isCustomTask && (itemData?.taskStatus != StudyPlannerTaskStatus.COMPLETED.taskStatusId) && isFutureDateTask)
                moreOptionsBinding.optionMoveTask.visibleOrGone(isFutureDateTask)
                moreOptionsBinding.executePendingBindings()

                // Get the X, Y coordinates of the clicked view
                val location = IntArray(2)
                it.getLocationOnScreen(location)

                // Show the PopupWindow below the view
                popupWindow.showAtLocation(it, Gravity.TOP, location[0], location[1] + it.height)
            }
            binding.disableMarkAsFinished = disableMarkAsFinished
            binding.markAsFinishedIcon.setOnClickListener { onTaskOperation?.invoke(StudyPlannerTaskOperation.MARK_AS_COMPLETE_INCOMPLETE, itemData, bindingAdapterPosition) }
        }

        fun bind(task: UserTask) {
            itemData = task
            binding.item = task

            // Show or hide the More Option Icon in the CardView
            binding.pageTag = tag
            binding.customTaskColor = customTaskColor
            // Outside the calendar and overdue screens, or when marking is disabled, the more icon
            // is always hidden. Otherwise it shows for any task while the plan has not ended, and
            // afterwards only for custom tasks.
            if (tag in listOf("StudyPlannerCalendarTasksListFragment", "StudyPlannerOverdueTasksDialogFragment") && !disableMarkAsFinished) {
                val isCustomTask = itemData?.taskId == null
                val isFutureDateTask = activePlanAndTasks?.userPlan?.endDate?.let {
                    LocalDateTime.parse(it, DateTimeFormatter.ISO_LOCAL_DATE_TIME).toLocalDate().atStartOfDay() >= LocalDateTime.now().with(LocalTime.MIN)
                } == true
                when {
                    isFutureDateTask -> binding.moreIcon.visible()
                    isCustomTask -> binding.moreIcon.visible()
                    else -> binding.moreIcon.gone()
                }
            }
            else binding.moreIcon.gone()
        }
    }

    /**
     * A [DiffUtil.Callback] implementation used to compute the difference
     * between two lists of items for RecyclerView updates.
     *
     * This callback helps in efficiently updating the RecyclerView by only
     * modifying, inserting, or removing the items that have changed, rather
     * than reloading the entire list.
     *
     * Used in Calendar and Overdue Tasks screens to handle various task events
     * like completion, deletion, moving, or filtering.
     *
     * @param oldList The old list of items before the update.
     * @param newList The new list of items after the update.
     */
    class TaskListDiffCallback(
        private val oldList: List<Any>,
        private val newList: List<Any>
    ) : DiffUtil.Callback() {
        // Old list
        override fun getOldListSize(): Int = oldList.size
        // New list
        override fun getNewListSize(): Int = newList.size

        /**
         * Checks if two items represent the same entity.
         *
         * Date headers are compared by their `timeStamp` and tasks by their `taskId`.
         */
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val oldItem = oldList[oldPosition]
            val newItem = newList[newPosition]
            // Headers match by day timestamp. Every custom task has taskId null, so any two custom
            // tasks match as the same item and the content check alone decides whether it changed.
            return when {
                oldItem is StudyPlannerDateHeader && newItem is StudyPlannerDateHeader ->
                    oldItem.timeStamp == newItem.timeStamp
                // Ensure you check if the item is a UserTask and compare by unique identifier (taskId)
                oldItem is UserTask && newItem is UserTask -> oldItem.taskId == newItem.taskId
                else -> false
            }
        }

        /**
         * Checks if two items have the same content.
         *
         * If the items are of type `UserTask`, their string representations are compared.
         * If they are of type `StudyPlannerDateHeader`, they are compared with `equals`.
         */
        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val oldItem = oldList[oldPosition]
            val newItem = newList[newPosition]
            // UserTask contents compare by toString, so only fields that appear in that string
            // count as a change. Headers use equals.
            return when {
                oldItem is StudyPlannerDateHeader && newItem is StudyPlannerDateHeader ->
                    oldItem.equals(newItem)
                // Ensure you check if the item is a UserTask and compare their fields
                oldItem is UserTask && newItem is UserTask -> oldItem.toString() == newItem.toString()
                else -> false
            }
        }
    }
}
