/*
 * Signals a completed bulk move to observers, then clears the loading flag.
 */
package com.garritec.viewmodel

class BulkMoveDbSuccess(
    private val viewModel: DeckWithFlashcardsViewModelKotlin) {

    suspend fun run() {
        viewModel.bulkMoveSucceedEvent.postValue(null)
        viewModel.isLoading.set(false)
    }
}
