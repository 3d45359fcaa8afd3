/*
 * Posts the restore or undo-delete success event that matches isRestore, then clears the loading
 * flag.
 */
package com.garritec.viewmodel

fun DeckWithFlashcardsViewModelKotlin.notifyBulkRestoreOrUndoDeleteSucceeded() {
    if (isRestore.get()) {
        bulkRestoreSucceedEvent.postValue(null)
    } else {
        bulkUndoDeleteSucceedEvent.postValue(null)
    }
    isLoading.set(false)
}
