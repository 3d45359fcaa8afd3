/*
 * Adapts a one-argument Kotlin function into an androidx.lifecycle Observer, passing every changed
 * value straight to that function.
 */
package com.garritec.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class StudyDashboardFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * The hash comes from the wrapped function, so it stays consistent with equals.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate() = function
}
