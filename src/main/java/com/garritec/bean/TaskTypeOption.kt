/*
 * Read-only description of a task type, with optional subtypes, units and deck type.
 */
package com.garritec.bean

data class TaskTypeOption(
    val taskTypeId: Int,
    val taskTypeName: String? = null,
    val subTaskTypeIds: List<Int>? = null,
    val unitsInfo: List<UnitInfo>? = null,
    val deckTypeId: Int? = null
)
