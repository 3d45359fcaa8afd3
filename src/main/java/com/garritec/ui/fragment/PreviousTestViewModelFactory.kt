/*
 * Builds PreviousTestViewModelKotlin from an untyped constructor argument, which must be a
 * ResourceProviderForViewModel. Requests for any other view model class throw.
 */
package com.garritec.ui.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garritec.viewmodel.PreviousTestViewModelKotlin
import com.garritec.viewmodel.ResourceProviderForViewModel

class PreviousTestViewModelFactory(private val argument: Any?) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches the view model class itself or any supertype of it.
        if (modelClass.isAssignableFrom(PreviousTestViewModelKotlin::class.java)) {
            // The cast throws at creation time if the factory was given a null or a different
            // argument type.
            val resourceProvider = argument as ResourceProviderForViewModel
            @Suppress("UNCHECKED_CAST")
            return PreviousTestViewModelKotlin(resourceProvider) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
