package com.garritec.viewmodel

import kotlinx.coroutines.flow.FlowCollector

suspend fun ViewFlashCardViewModel.onSaveStudyFlashCardError(
    collector: FlowCollector<Result<kotlin.Unit>>,
    e: kotlin.Throwable
) {
    // On failure this resets the save-in-progress flag to false and emits the failure result.
    isSaveStudyCardInProgress.set(false)
    collector.emit(Result.failure(e))
}
