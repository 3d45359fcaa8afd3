/*
 * Adapts a one-argument lambda into a LiveData Observer: onChanged forwards each value to it, and
 * equals and hashCode follow the wrapped lambda.
 */
package com.garritec.ui.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class InteractiveUBookSyllabusDetailObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Two wrappers around the same lambda compare equal, and hashCode agrees with that.
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function as Function<*>

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) = function(value)
}
