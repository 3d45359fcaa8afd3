/*
 * Observer that forwards each changed value to the wrapped function.
 */
package com.garritec.ui.fragment

import androidx.lifecycle.Observer

internal class TestResultFragmentKotlinObserver(private val function: Function1<Any?, Unit>) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
