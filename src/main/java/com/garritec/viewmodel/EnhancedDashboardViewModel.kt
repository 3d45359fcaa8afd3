/*
 * Loads a dashboard summary through a subscription repository, trims it and hands it to observers.
 * initializeService must run before getDashboardSummary, because the repository is created there.
 * On success, the first video task is taken out of the upcoming list, or else out of the overdue
 * list, with the task counts adjusted. When there are several performance entries, those without a
 * positive section id are dropped. Then data is stored and onDataFetched fires, while both failure
 * paths go to setException.
 */
package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope

import com.garritec.bean.DashboardSummary
import com.garritec.bean.EnhancedStudyPlanInfo
import com.garritec.bean.UserTask
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.SubscriptionRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankEnumsKotlin

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class EnhancedDashboardViewModel : BaseViewModelKotlin() {

    var data: DashboardSummary? = null
    var selectedCapsuleIndex: Int = 0
    val onDataFetched: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }
    /**
     * Reading this before initializeService has run throws UninitializedPropertyAccessException.
     */
    private lateinit var subscriptionRepository: SubscriptionRepositoryKotlin
    var isUpcomingTasksTabSelected = true

    fun initializeService(retrofitService: RetrofitService) {
        subscriptionRepository = SubscriptionRepositoryKotlin(retrofitService)
    }

    fun getDashboardSummary(
        qBankId: Int,
        formId: Int,
        contentGroupId: Int? = null
    ) {
        viewModelScope.launch {
            withLoading(subscriptionRepository.getDashboardSummary(qBankId, formId, contentGroupId))
                .foldResult({ dashboardSummary ->
                    // Remove the watch video task from the upcoming, or else the overdue, task list and reduce the total count and, if completed, the completed count
                    dashboardSummary.enhancedStudyPlanInfo?.let {
                        if (!removeWatchVideoTask(it.upcomingTasks, it)) removeWatchVideoTask(it.overdueTasks, it)
                    }
                    // Filtering runs only with two or more entries, so a lone entry stays even if
                    // its section id is zero; for example section ids [0, 3, 5] become [3, 5].
                    if (!dashboardSummary.performanceSummaryList.isNullOrEmpty() && dashboardSummary.performanceSummaryList!!.size > 1) {
                        dashboardSummary.performanceSummaryList =
                            dashboardSummary.performanceSummaryList?.filter { it.sectionId.orZero() > 0 }
                    }
                    // data is assigned before the event fires, so observers reacting to
                    // onDataFetched read the new summary.
                    data = dashboardSummary
                    onDataFetched.call()
                }, { setException(it) }, { setException(it) }).collect()
        }
    }

    /**
     * Only the first video task in the list is removed, and the total count drops by one. The
     * completed count also drops when that task is completed. It returns false when the list is
     * null or has no video task, leaving the counts unchanged, which lets the caller try the next
     * list.
     */
    private fun removeWatchVideoTask(userTasks: MutableList<UserTask>?, dashboardSummary: EnhancedStudyPlanInfo): Boolean {
        userTasks?.firstOrNull { it.taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.VIDEO.taskTypeId }?.let {
            dashboardSummary.noOfAllTasks = dashboardSummary.noOfAllTasks.minus(1)
            if (it.taskStatus == QbankEnumsKotlin.StudyPlannerTaskStatus.COMPLETED.taskStatusId) dashboardSummary.noOfCompletedTasks =
                dashboardSummary.noOfCompletedTasks.minus(1)
            return userTasks.remove(it)
        }
        return false
    }
}
