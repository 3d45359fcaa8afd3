/*
 * Pairs a mutable integer frequency with a mutable set of integer week days.
 */
package com.garritec.bean

data class CatchUpDay(
    var frequency: Int,
    var weekDays: MutableSet<Int>
)
