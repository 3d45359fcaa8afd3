/*
 * Plain data for availability and due dates, each field nullable.
 */
package com.garritec.bean

data class Restrictions(
    val isAvailable: Boolean?,
    val availableDueDate: String?,
    val availableDate: String?,
    val dueDate: String?
)
