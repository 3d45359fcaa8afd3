/*
 * Bundles a user's study plan with its tasks, holidays and display flags.
 */
package com.garritec.bean

/**
 * Only userTasks can be reassigned after construction; the other properties are read-only.
 */
data class StudyPlanAndTasks (
    val showCustomTasks: Boolean,
    val userPlan: UserStudyPlan? = null,
    var userTasks: MutableList<UserTask>? = null,
    val isAdjustable: Boolean? = null,
    val holidayList: List<Holiday>? = null,
    val showHolidayToggle: Boolean = false
)
