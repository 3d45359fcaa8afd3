/*
 * Wraps a Kotlin function as a LiveData Observer and passes each onChanged value to it. Equality
 * and hash code come from the wrapped function, so two wrappers around one lambda compare equal.
 */
package com.garritec.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ETextBookFragmentKotlinObserver(
	private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Equal only to another Observer that is also a FunctionAdapter and holds an equal
        // function.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
