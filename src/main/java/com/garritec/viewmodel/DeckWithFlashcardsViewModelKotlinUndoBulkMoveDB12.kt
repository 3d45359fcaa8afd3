/*
 * Handles an undo-bulk-move success by posting a null completion event, then clearing loading.
 */
package com.garritec.viewmodel

fun DeckWithFlashcardsViewModelKotlin.undoBulkMoveDbSuccess() {
    bulkUndoMoveSucceedEvent.postValue(null)
    isLoading.set(false)
}
