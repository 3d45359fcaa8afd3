/*
 * Orders tasks by ascending sequenceId using compareValues, casting both arguments to UserTask
 * whatever T is.
 */
package com.garritec.adapters

import com.garritec.bean.UserTask

class SortTasksBySequenceIdComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as UserTask).sequenceId, (o2 as UserTask).sequenceId)
    }
}
