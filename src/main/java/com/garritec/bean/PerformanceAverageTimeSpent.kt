package com.garritec.bean

import java.io.Serializable

/**
 * Average time spent per question, in seconds, by the user and by others.
 */
data class PerformanceAverageTimeSpent(
    val user: Int = 0,
    val others: Int = 0
) : Serializable
