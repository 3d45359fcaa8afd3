/*
 * Orders tasks by ascending subDivisionSequenceId using compareValues, casting both arguments to
 * UserTask whatever T is declared as.
 */
package com.garritec.adapters

import com.garritec.bean.UserTask

class SortTasksBySubDivisionSequenceIdComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as UserTask).subDivisionSequenceId, (o2 as UserTask).subDivisionSequenceId)
    }
}
