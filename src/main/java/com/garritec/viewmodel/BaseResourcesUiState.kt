/*
 * Generic UI state: Success carries data, Error an optional exception, and Loading nothing.
 */
package com.garritec.viewmodel

import com.garritec.util.CustomException

open class BaseResourcesUiState<out T> {
    data class Success<T>(val data: T) : BaseResourcesUiState<T>()
    data class Error(val exception: CustomException?) : BaseResourcesUiState<Nothing>()
    data object Loading : BaseResourcesUiState<Nothing>()
}
