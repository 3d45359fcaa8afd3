/*
 * Orders tasks by ascending subscriptionTaskUniqueId using compareValues, casting both arguments
 * to UserTask whatever T is declared as.
 */
package com.garritec.adapters

import com.garritec.bean.UserTask

class SortTasksBySubscriptionTaskUniqueIdComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as UserTask).subscriptionTaskUniqueId, (o2 as UserTask).subscriptionTaskUniqueId)
    }
}
