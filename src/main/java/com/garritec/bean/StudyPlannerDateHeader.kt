/*
 * Per-day header for a study plan: date strings and timestamp are fixed, while totals, day flags,
 * holiday and task id/completion pairs are mutable and start empty or false.
 */
package com.garritec.bean

data class StudyPlannerDateHeader(
    val plannedStartDate: String,
    val dateStringDisplay: String,
    val timeStamp:Long,
    var totalDurationInMin:Int = 0,
    var totalDurationTimerString:String="0m",
    var isCatchUpDay: Boolean = false,
    var isOffDay:Boolean = false,
    var holiday:Holiday? = null,
    var subscriptionTaskUniqueIds: MutableList<Pair<Int,Boolean>> = mutableListOf(), //taskId and isCompleted info
    var showDeleteAllCustomTasksOption: Boolean = false,
    var showMarkAllAsInCompleteOption: Boolean = false,
    var showMarkAllAsCompleteOption: Boolean = false
)
