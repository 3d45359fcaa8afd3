/*
 * Adapts a one-argument Kotlin function into a LiveData Observer: each changed value is handed
 * unchanged to the wrapped function, which is also reported as the delegate.
 */
package com.garritec.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class StudyPlannerGettingStartedObserver(private val function : Function1<Any?, Unit>) :
        Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }
    /**
     * Equality and hashCode both go by the wrapped function, so two adapters around the same
     * function count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
