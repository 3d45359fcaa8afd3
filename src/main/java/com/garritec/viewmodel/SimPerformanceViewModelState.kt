package com.garritec.viewmodel

import com.garritec.util.CustomException

/**
 * Error takes priority over any data present. Recalculated data with no base data maps to Empty,
 * so RecalculateSuccess always carries both results.
 */
private data class SimPerformanceViewModelState(
    val simPerformanceData: SimPerformanceData? = null,
    val recalculateSimPerformanceData: SimPerformanceData? = null,
    val customException: CustomException? = null
) {

    /*
    * Converts or Maps the ViewModelState to the corresponding UiState to easily show in the UI
    * Note:For the same state, we can have different UI depending on the data.
    * */
    fun toUiState(): SimPerformanceUiState {
        return if (customException != null)
            SimPerformanceUiState.Error(customException)
        else if (simPerformanceData != null && recalculateSimPerformanceData == null) {
            SimPerformanceUiState.FetchSuccess(simPerformanceData)
        } else {
            // Reached only without an error, with at least one data field set, and not only the
            // base data.
            if (simPerformanceData != null && recalculateSimPerformanceData != null) {
                SimPerformanceUiState.RecalculateSuccess(
                    recalculateSimPerformanceData, simPerformanceData
                )
            } else SimPerformanceUiState.Empty

        }
    }
}
