/*
 * Adapts a plain lambda into a LiveData Observer whose equality and hash code come from the
 * wrapped function. Because of this, two wrappers around the same lambda count as the same
 * observer, which matters when LiveData looks up observers to add or remove them.
 */
package com.garritec.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CreateTestFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
