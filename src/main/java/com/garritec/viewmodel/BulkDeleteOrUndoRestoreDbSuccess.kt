/*
 * Finishes a successful bulk database step: it refreshes the UI state, signals restore or delete
 * success depending on isRestore, then clears the loading flag.
 */
package com.garritec.viewmodel

class BulkDeleteOrUndoRestoreDbSuccess(
    private val viewModel: DeckWithFlashcardsViewModelKotlin) {

    suspend fun run() {
        viewModel.doBulkDeleteOrUndoRestoreUI()
        if (viewModel.isRestore.get()) viewModel.bulkUndoRestoreSucceedEvent.postValue(null)
        else viewModel.bulkDeleteSucceedEvent.postValue(null)
        viewModel.isLoading.set(false)
    }
}
