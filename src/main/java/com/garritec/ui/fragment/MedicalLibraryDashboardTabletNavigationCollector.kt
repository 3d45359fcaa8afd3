/*
 * Passes every emitted string to the fragment's updateTabletNavigation. Equality and hash code use
 * a bound reference to that method, so collectors built on the same fragment compare equal.
 */
package com.garritec.ui.fragment

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

internal class MedicalLibraryDashboardTabletNavigationCollector(private val fragment: MedicalLibraryDashboardFragment) :
    FlowCollector<String>, FunctionAdapter {

    override suspend fun emit(value: String) {
        fragment.updateTabletNavigation(value)
    }

    /**
     * A fresh bound reference is made on each call; equals works because such references compare
     * by receiver and target, not by identity.
     */
    override fun getFunctionDelegate(): Function<*> = fragment::updateTabletNavigation

    override fun equals(other: Any?): Boolean {
        return other is FlowCollector<*> &&
                other is FunctionAdapter &&
                this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
