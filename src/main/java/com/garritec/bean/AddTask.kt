/*
 * Mutable set of inputs for creating a task: planned dates, type and pace IDs, units, criteria,
 * frequency, off days and catch-up days.
 */
package com.garritec.bean

import java.util.LinkedHashMap

/**
 * Every property has a default, so an empty instance can be filled field by field; the
 * checked-lecture map is transient, so JVM serialization skips it.
 */
data class AddTask(
    var plannedStartDate: String = "",
    var plannedEndDate: String = "",
    var currentDate: String = "",
    var taskTypeId: Int = 0,
    var totalUnits: Int = 0,
    var taskName: String = "",
    var paceTypeId: Int = 0,
    var includeOffDays: Boolean = false,
    var criteria: List<Criteria> = ArrayList(),
    var taskFrequency: MutableList<CatchUpDay> = ArrayList(),
    var offDays: List<OffDay> = emptyList(),
    var catchUpDays: List<CatchUpDay> = emptyList(),
    var customTaskSettingsId: Int? = 0,
    var isTaskSettingsChanged: Boolean = false,
    var subscriptionTaskUniqueId: Int? = 0,
    @Transient var checkedLectureIdsMap: LinkedHashMap<Int, MutableSet<Int>> = LinkedHashMap()
)
