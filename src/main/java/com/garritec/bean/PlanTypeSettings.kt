/*
 * Holds plan-type settings: optional string-keyed pace maps and a filter map, plus three nullable
 * boolean flags.
 */
package com.garritec.bean

import java.util.HashMap

data class PlanTypeSettings(
    val maxPace: HashMap<String, Double>? = null,
    val minPace: HashMap<String, Double>? = null,
    val showOffDays: Boolean?,
    val showPace: Boolean?,
    val showCatchUpDays: Boolean?,
    val superDivisionFilters: HashMap<String, String>? = null,
)
