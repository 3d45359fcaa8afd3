/*
 * Holds study-plan task lists and progress figures and derives percentage strings from the task
 * counts. An overdue task counts only while its status is not COMPLETED.
 */
package com.garritec.bean

import android.icu.text.DecimalFormat
import com.garritec.util.QbankEnumsKotlin

class EnhancedStudyPlanInfo
// Constructor
    (
    var upcomingTasks: MutableList<UserTask>?,
    var overdueTasks: MutableList<UserTask>,
    var noOfCompletedTasks: Int,
    var noOfAllTasks: Int,

    val remainingDays: Int,
    val totalPlannedMinutes: Int,
    val totalCompletedMinutes: Int,
    val todayPlannedMinutes: Int,
    val todayCompletedMinutes: Int,
    val needUpgrade: Boolean,
    val completedDays: Int,
    val totalDays: Int,
    val isMandatoryRelease: Boolean,
    val settings: UserPlanSettings?,
    val moduleProgress: ModuleProgress,
    val taskCompletionAverage: Int,
) {

    fun completedPercent(): String {
        // Example: 2 of 3 tasks completed gives 66.666…, which "#.##" formats as "66.67"; a zero
        // total returns "0" instead of dividing.
        return if (noOfAllTasks == 0) "0" else DecimalFormat("#.##").format((noOfCompletedTasks * 100f) / noOfAllTasks)
    }

    fun overDuePercent(): String {
        return if (noOfAllTasks == 0) "0" else DecimalFormat("#.##").format((overDueTaskCount() * 100f) / noOfAllTasks)
    }

    fun overDueTaskCount(): Int {
        return overdueTasks.filter { task ->
            task.taskStatus != QbankEnumsKotlin.StudyPlannerTaskStatus.COMPLETED.taskStatusId
        }.size
    }

    fun incompletePercent(): String {
        // Example: 10 tasks, 7 completed and 4 open overdue gives -1, which maxOf clamps to 0.
        val incompleteTasks = maxOf(0, noOfAllTasks - noOfCompletedTasks - overDueTaskCount())
        return if (noOfAllTasks == 0) "0" else DecimalFormat("#.##").format((incompleteTasks * 100f) / noOfAllTasks)
    }

    // Uses the same status filter as overDueTaskCount and builds a new list on every access.
    val filteredOverDueTasks: List<UserTask> get() {
        return overdueTasks.filter { task ->
            task.taskStatus != QbankEnumsKotlin.StudyPlannerTaskStatus.COMPLETED.taskStatusId
        }
    }
}
