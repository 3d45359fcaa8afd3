/*
 * Wraps a one-argument function as a LiveData Observer, with equality and hash taken from the
 * wrapped function.
 */
package com.garritec.ui.fragment

import androidx.lifecycle.Observer

internal class ObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?> {
    override fun onChanged(value: Any?) = function.invoke(value)

    override fun equals(other: Any?): Boolean =
        other is ObserverAdapter && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
