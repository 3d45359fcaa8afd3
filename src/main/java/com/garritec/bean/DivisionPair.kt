/*
 * Pairs a last viewed division of any type with its index.
 */
package com.garritec.bean

data class DivisionPair<T>(
    val lastViewedDivision: T,
    val divisionIndex: Int,
)
