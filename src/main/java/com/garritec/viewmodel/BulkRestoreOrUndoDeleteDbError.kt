/*
 * Publishes ExceptionHandler's result for a failed restore or undo-delete database step, without
 * printing the stack trace.
 */
package com.garritec.viewmodel

import com.garritec.customcontrol.exceptions.ExceptionHandler

class BulkRestoreOrUndoDeleteDbError(
    private val viewModel: DeckWithFlashcardsViewModelKotlin,
    private val e: Exception) {

    suspend fun run() {
        viewModel.exception.value = ExceptionHandler.handleException(e)
    }
}
