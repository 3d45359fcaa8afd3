/*
 * Builds the performance view model for ViewModelProvider and passes the constructor argument on
 * as a ResourceProviderForViewModel. Any other requested class throws IllegalArgumentException,
 * and an argument of another type fails with ClassCastException.
 */
package com.garritec.ui.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garritec.viewmodel.OverallPerformanceViewModelKotlin
import com.garritec.viewmodel.ResourceProviderForViewModel

@Suppress("UNCHECKED_CAST")
class OverallPerformanceViewModelFactory(private val argument: Any) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when {
            modelClass.isAssignableFrom(OverallPerformanceViewModelKotlin::class.java) -> return OverallPerformanceViewModelKotlin(
                argument as ResourceProviderForViewModel
            ) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
