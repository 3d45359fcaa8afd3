package com.garritec.viewmodel

import kotlinx.coroutines.flow.FlowCollector

suspend fun ViewFlashCardViewModel.onSaveStudyFlashCardError(
    collector: FlowCollector<Result<kotlin.Unit>>,
    e: kotlin.Throwable
) {
    // On failure this only resets the save-in-progress flag to false.
    isSaveStudyCardInProgress.set(false)
}
