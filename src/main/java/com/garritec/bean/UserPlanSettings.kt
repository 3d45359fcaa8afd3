/*
 * Holds a user's planning preferences, including task type filters, hours, pace, off days and
 * catch-up days, and derives the set of off-day timestamps from the date ranges.
 */
package com.garritec.bean

import com.garritec.util.DateTimeUtils

data class UserPlanSettings(
    var taskTypeIds: MutableList<Int>? = null,
    var subTaskTypeIds: MutableList<Int>? = null,
    var hours: HashMap<String, String>? = null,
    var pace: HashMap<String, Double>? = null,
    var offDays: MutableList<OffDay>? = null,
    var catchUpDays: MutableList<CatchUpDay>? = null,
    var recomputeOverdue: Boolean = false,
    val version: String? = null,
    var taskTypeSettings: MutableList<TaskTypeSetting>? = null,
    var superDivisionFilters: MutableList<SuperDivisionFilter>? = null,
    var sortType: Int = 0
) {
    /**
     * Get the users off days and convert them to timestamps.
     */
    val offDaysTimeStampsList: Set<Long> get() {
        // Recomputed on every access; a null offDays list gives an empty set, and toSet drops
        // duplicates where ranges overlap.
        return offDays?.let { offDays ->
            offDays.flatMap {
                // Each OffDay's start and end strings are parsed with this ISO-like pattern and
                // expanded into one timestamp per date in the range.
                DateTimeUtils.getTimeStampsListInDateRange(
                    it.startDate,
                    it.endDate,
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
            }.toSet()
        } ?: setOf()
    }
}
