/*
 * Wraps one CatPerformanceKotlin value as the only, read-only field of a holder.
 */
package com.garritec.bean

data class CatPerformanceKotlinParent(
    val catPerformance: CatPerformanceKotlin
)
