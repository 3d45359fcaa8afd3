/*
 * Logs a failed bulk-move database step's exception and publishes ExceptionHandler's result
 * through the view model's exception holder.
 */
package com.garritec.viewmodel

import com.garritec.customcontrol.exceptions.ExceptionHandler

class BulkMoveDbError(
    private val e: Exception,
    private val viewModel: DeckWithFlashcardsViewModelKotlin) {

    suspend fun run() {
        e.printStackTrace()
        viewModel.exception.value = ExceptionHandler.handleException(e)
    }
}
