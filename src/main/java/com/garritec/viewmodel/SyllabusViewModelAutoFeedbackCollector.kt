/*
 * Collects auto-feedback results into SyllabusViewModel.autoFeedbackEnabled, so each emitted
 * Result overwrites the flag.
 */
package com.garritec.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private class SyllabusViewModelAutoFeedbackCollector(
    private val model: SyllabusViewModel
) : FlowCollector<Result<Boolean>> {

    override suspend fun emit(value: Result<Boolean>) {
        // A failure maps to false, so getOrThrow runs only on success and cannot throw here.
        model.autoFeedbackEnabled = if (value.isFailure) false else value.getOrThrow()
    }
}
