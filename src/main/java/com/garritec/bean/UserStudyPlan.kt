/*
 * Carries a study plan's IDs, flags, date strings and nested settings as a data class, which gives
 * value equality and copy().
 */
package com.garritec.bean

/**
 * Every parameter except settings has a default, so callers must always pass settings.
 */
data class UserStudyPlan(
    val planId: Int = 0,
    val needUpgrade: Boolean = false,
    val isMandatoryRelease: Boolean = false,
    val taskCompletionAverage: Int = 0,
    val excludeHolidays: Boolean = false,
    var planTypeId: Int = 0,
    var isDefault: Boolean = false,
    val subscriptionId: Int = 0,
    val qbankId: Int = 0,
    var startDate: String? = null,
    var endDate: String? = null,
    val dateCreated: String? = null,
    var dateUpdated: String? = null,
    var settings: UserPlanSettings
)
