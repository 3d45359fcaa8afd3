/*
 * Lists the states a sim performance view can take: fetched data, recalculated data together with
 * the original data, an error carrying its exception, or empty.
 */
package com.garritec.viewmodel

import com.garritec.util.CustomException

sealed interface SimPerformanceUiState {
    data class FetchSuccess(val simPerformanceData: SimPerformanceData) : SimPerformanceUiState
    data class RecalculateSuccess(
        val recalculateSimPerformanceData: SimPerformanceData,
        val simPerformanceData: SimPerformanceData
    ) : SimPerformanceUiState
    data class Error(val customException: CustomException) : SimPerformanceUiState
    object Empty : SimPerformanceUiState
}
