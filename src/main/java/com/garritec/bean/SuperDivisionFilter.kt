/*
 * Pairs a super-division id with whether it is selected.
 */
package com.garritec.bean

data class SuperDivisionFilter(
    val id: Int,
    val selected: Boolean
)
