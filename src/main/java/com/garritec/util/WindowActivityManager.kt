/*
 * Keeps weak references to open activities so they can all be finished together; entries whose
 * activity was collected are pruned on each add or remove, and finishAllAndClear empties the list
 * after finishing each.
 */
package com.garritec.util

import android.app.Activity
import java.lang.ref.WeakReference

object WindowActivityManager {

    private val runningWindowActivities: MutableList<WeakReference<Activity>> = mutableListOf()

    fun add(activity: Activity) {
        runningWindowActivities.removeAll { activityRef -> activityRef.get() == null }
        runningWindowActivities.add(WeakReference(activity))
    }

    fun remove(activity: Activity) {
        runningWindowActivities.removeAll { it.get() == activity || it.get() == null }
    }

    fun finishAllAndClear() {
        runningWindowActivities.forEach { activity ->
            activity.get()?.finish()
        }
        runningWindowActivities.clear()
    }
}
