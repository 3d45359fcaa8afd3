/*
 * Wraps a Kotlin function as an androidx.lifecycle Observer, so each value delivered to onChanged
 * goes unchanged to the function.
 */
package com.garritec.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class StudyGuideDetailFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashing the wrapped function keeps hashCode consistent with equals.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate() = function
}
