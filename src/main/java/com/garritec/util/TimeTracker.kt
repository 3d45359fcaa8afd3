/*
 * Counts whole seconds since tracking began for a reference id; repeating the same id keeps the
 * start time, while a different id restarts it.
 */
package com.garritec.util

class TimeTracker {
    private var startTime: Long = 0
    var referenceId: Int? = null

    fun startTracking(newReferenceId: Int) {
        if (referenceId == null || referenceId != newReferenceId) {
            resetTracking()
            referenceId = newReferenceId
            startTime = System.currentTimeMillis()
        }
    }

    val timeSpentInSeconds: Int get() {
        val timeSpent = System.currentTimeMillis() - startTime
        // A start time of 0 means untracked and yields 0; 1500 ms elapsed yields 1.
        return (if (startTime >= 1) timeSpent / 1000 else 0L).toInt()
    }

    fun resetTracking() {
        startTime = 0
        referenceId = null
    }
}
