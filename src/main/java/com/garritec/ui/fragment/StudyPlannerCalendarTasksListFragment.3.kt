package com.garritec.ui.fragment

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.StudyPlannerTaskOperation
import com.garritec.adapters.StudyPlannerTasksListAdapter
import com.garritec.bean.StudyPlannerDateHeader
import com.garritec.bean.UpdateStudyTaskRequest
import com.garritec.bean.UserTask
import com.garritec.databinding.FragmentStudyPlannerCalendarTasksListBinding
import com.garritec.extensions.getFormId
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidContext
import com.garritec.extensions.isTablet
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.takeIfNotEmpty
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.DetectSwipeGestureListener
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.StudyPlannerPlanTypeOptions
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.util.StudyPlannerTaskOperationHandler
import com.garritec.viewmodel.StudyPlannerViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StudyPlannerCalendarTasksListFragment() : Fragment(), DetectSwipeGestureListener.SwipeGesture {

    internal lateinit var binding: FragmentStudyPlannerCalendarTasksListBinding
    private lateinit var viewModel: StudyPlannerViewModel
    internal var tasksAdapter: StudyPlannerTasksListAdapter? = null
    private var toolbar: Toolbar? = null

    private val addTaskResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            when {
                (result.resultCode == Activity.RESULT_OK) -> {
                    // Forces a full fetch so the added task appears instead of the cached plan
                    // being replayed.
                    viewModel.reloadTasksData = true
                    fetchData()
                }
            }
        }

    private val moveTaskResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            when {
                (result.resultCode == Activity.RESULT_OK) -> {
                    //we need to reload the complete data here
                    viewModel.reloadTasksData = true
                    fetchData()
                }
            }
        }

    private fun fetchData() {
        when {
            // Fetches again when a reload was requested or no plan is cached; otherwise the cached
            // result is replayed to the observers.
            viewModel.reloadTasksData || viewModel.studyPlanAndTasks?.userPlan == null -> viewModel.getDefaultPlanAndTasks()
            else -> viewModel.onActivePlanFetchedResult.call() //Simply take the values from the view model
        }
    }

    private fun setUpRecyclerView() {
        // Stops when the fragment has no usable activity context.
        activity.getValidContext() ?: return
        val studyPlanAndTasks = viewModel.studyPlanAndTasks ?: return
        setUpToolbar()
        // The setting with a null taskTypeId holds the custom task colour; the custom task default
        // is used when it is absent.
        val taskColor = studyPlanAndTasks.userPlan?.settings?.taskTypeSettings?.let { settingList ->
            settingList.firstOrNull{it.taskTypeId == null}?.taskColor
                ?: StudyPlannerTaskType.CUSTOM_TASK.taskColor
        } ?: StudyPlannerTaskType.CUSTOM_TASK.taskColor
        // Curriculum plan handling applies only to Themis products.
        val isCurriculumPlan = CommonUtils.isThemisProduct(requireActivity().getQBankId()) && studyPlanAndTasks.userPlan?.planTypeId == StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId

        tasksAdapter = StudyPlannerTasksListAdapter(
            screenName = "StudyPlannerCalendarTasksListFragment",
            taskColor = taskColor,
            isCurriculumPlanType = isCurriculumPlan,
            taskOperation = { taskOperation, itemData, position ->
                handleTaskOperation(
                    taskOperation = taskOperation,
                    itemData = itemData,
                    position = position
                )
            }, ::updateOverdueTasksCount)
        tasksAdapter?.setFilterQuery(viewModel.appliedFilters)
        tasksAdapter?.updateCatchUpDays(StudyPlannerViewModel.getCatchUpDays(studyPlanAndTasks.userPlan))
        tasksAdapter?.updateActiveUserPlanAndTasks(studyPlanAndTasks)

        binding.tasksRecyclerview.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = tasksAdapter
            // Posted so the initial scroll to today's header runs after the list has been laid out
            // with the new adapter.
            post {
                setUpScrollListener(this)
            }
        }
    }

    private fun setUpScrollListener(recyclerView: RecyclerView) {
        // The header must match the current calendar date to the millisecond; with no match the
        // list stays at the top.
        val position = tasksAdapter!!.items.indexOfFirst {
            it is StudyPlannerDateHeader && viewModel.getCurrentCalendarDate()?.timeInMillis == it.timeStamp
        }
        if (position != -1) {
            recyclerView.layoutManager.let {
                (it as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
            }
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                    // When no row is fully visible (for example a row taller than the screen), the
                    // first partly visible row is used, so the date still tracks the scroll.
                    val index = it.findFirstCompletelyVisibleItemPosition().takeIf { num -> num != RecyclerView.NO_POSITION } ?: it.findFirstVisibleItemPosition()
                    val dateHeader = tasksAdapter?.items?.get(index) as? StudyPlannerDateHeader
                    dateHeader?.let { header ->
                        val formattedDate = SimpleDateFormat(DATE_FORMAT_DD_MM_YYYY, Locale.ENGLISH).format(Date(header.timeStamp))
                        // Dates are compared as day strings, so the view model is only updated
                        // when the top header falls on a different day, not on every scroll event.
                        if(formattedDate != SimpleDateFormat(DATE_FORMAT_DD_MM_YYYY, Locale.ENGLISH).format(viewModel.getCurrentCalendarDate()?.time)) {
                            val calendarDate = getCalendarInstanceWithoutTime()
                            calendarDate.timeInMillis = header.timeStamp
                            viewModel.setCurrentCalendarDate(calendarDate) //updating current calendar date here
                        }
                    }
                }
            }
        })
    }

    private fun updateOverdueTasksCount(overdueTasksList: List<UserTask>) {
        // Stored even when there is no toolbar, so the count is kept for later use.
        viewModel.overdueTasksList = overdueTasksList
        toolbar?.let { toolbar ->
            val size = overdueTasksList.size
            toolbar.findViewById<TextView>(R.id.overdueTasksCountTv)?.let { countTv ->
                countTv.visibleOrGone(size > 0)
                // Locale.US keeps the count in ASCII digits whatever the device locale.
                countTv.text = String.format(Locale.US, "%d", size)
            }
        }
    }

    private fun handleTaskOperation(taskOperation: StudyPlannerTaskOperation, itemData: Any?, position: Int) {
        // Operations on null items are ignored.
        itemData ?: return
        val validContext = activity.getValidContext() ?: return

        StudyPlannerTaskOperationHandler(
            screenName = "StudyPlannerCalendarTasksListFragment",
            context = validContext,
            viewModel = viewModel,
            itemData = itemData,
            isLoading = viewModel.isLoading(),
            headerAdapterPosition = position,
            taskOperation = taskOperation,
            getTasksListUnderHeader = {
                val userTasksUnderSelectedDate = mutableListOf<UserTask>()
                if(itemData is StudyPlannerDateHeader) {
                    // Tasks for a date are assumed to sit directly after their header, one per
                    // subscription task id. For a header at position 4 with 3 ids this takes
                    // subList(5, 8), i.e. items 5, 6 and 7; the end index is exclusive.
                    val startIndex = position + 1//next item to selected header
                    val lastIndex = position + itemData.subscriptionTaskUniqueIds.size + 1
                    val dateTasks = (tasksAdapter?.items.takeIfNotEmpty() ?: emptyList()).subList(startIndex, lastIndex)
                    dateTasks.filterIsInstance<UserTask>().forEach { it ->
                        if(it.taskId == null) {
                            userTasksUnderSelectedDate += it
                        }
                    }
                }
                userTasksUnderSelectedDate
            },
            addTaskResultLauncher = addTaskResultLauncher,
            updateTaskResultLauncher = moveTaskResultLauncher
        ).handleTaskOperation(
            viewModel.studyPlanAndTasks?.userPlan?.endDate?.let {
                // 0L is passed when the plan has no end date.
                StudyPlannerViewModel.getTimestampFromDateString(it)
            } ?: 0L
        )
    }

    private fun showNoUnusedQuestionsAlert(
        userTask: UserTask,
        updateStudyTaskRequest: UpdateStudyTaskRequest
    ) {
        activity?.let {
            it.showAlertDialog(
                getString(R.string.warning),
                getString(R.string.you_have_already_studied_all_the_questions_of_the_topic_do_you_still_want_to_generate_a_new_test),
                true,
                onPositiveAction = { positiveDialog ->
                    positiveDialog.dismiss()
                    /**
                     * For [UNUSED], [CUSTOM] and [ALL] question modes won't apply here.
                     */
                    generateTest(
                        userTask,
                        updateStudyTaskRequest,
                        QuestionMode.entries.filter { it !in listOf(QuestionMode.UNUSED, QuestionMode.CUSTOM, QuestionMode.ALL) }
                            .map { it.questionModeId }
                            .toList()
                            .joinToString(","))
                },
                onNegativeAction = { negativeDialog ->
                    negativeDialog.dismiss()
                },
                positiveAction = getString(R.string.yes),
                negativeAction = getString(R.string.no)
            )
        }
    }

    private fun generateTest(
        userTask: UserTask,
        updateStudyTaskRequest: UpdateStudyTaskRequest,
        questionModes: String
    ) {
        // The loading flag is set before the request starts.
        viewModel.isLoading().set(true)
        viewModel.generateNewTest(
            userTask,
            updateStudyTaskRequest,
            requireActivity().getTopLevelProduct(),
            requireActivity().getQBankId(),
            requireActivity().isTablet(),
            requireActivity().getFormId(),
            questionModes,
        )
    }

    /**
     * Scroll the tasks list to corresponding date.
     */
    private fun scrollTasksListToSelectedDatePosition(selectedDateTimeStamp: Long) {
        val tasksList = tasksAdapter?.items ?: return
        val position = tasksList.indexOfFirst {
            // Every item that is not a UserTask is cast to StudyPlannerDateHeader, so the list may
            // hold only these two kinds.
            it !is UserTask && (it as StudyPlannerDateHeader).timeStamp == selectedDateTimeStamp
        }
        binding.tasksRecyclerview.post {
            (binding.tasksRecyclerview.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        }
    }
}
