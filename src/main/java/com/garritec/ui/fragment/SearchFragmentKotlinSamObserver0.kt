/*
 * Adapts a Kotlin function to a LiveData Observer, forwarding each value to it; two adapters count
 * as equal when they wrap equal functions.
 */
package com.garritec.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SearchFragmentKotlinSamObserver0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Equality by wrapped function lets a new wrapper around the same function match an
        // observer that is already registered.
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
