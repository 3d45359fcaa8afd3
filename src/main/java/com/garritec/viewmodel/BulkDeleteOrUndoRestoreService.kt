/*
 * Deletes the selected flashcards through the repository, but does not start without a network
 * connection, then either continues with the view model's database step or turns the failure into
 * a user-facing error.
 */
package com.garritec.viewmodel

import android.content.Context
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.foldResult
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import kotlinx.coroutines.flow.collect

class BulkDeleteOrUndoRestoreService(
    private val context: Context,
    private val viewModel: DeckWithFlashcardsViewModelKotlin) {
    suspend fun run() {
        // This check runs before any repository call; when offline nothing is deleted, and the
        // view model receives a handled connection error instead.
        if (!CommonUtils.isNetworkAvailable(context)) {
            viewModel.exception.value = CustomException(
                "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                "Unable to reach webserver").run {
                ExceptionHandler.handleException(this)
            }
            return
        }
        // The selected cards are reduced to their ids by retrieveSelectedFlashcardIds, and
        // collecting the resulting flow at the end is what drives the chain.
        viewModel.withLoading(viewModel.flashCardsRepository.deleteFlashCards(
            viewModel.retrieveSelectedFlashcardIds(viewModel.selectedCards)
        )).foldResult({
            viewModel.doBulkDeleteOrUndoRestoreDB()
        }, {
            // The original failure is not passed on; in this branch the user always sees this
            // fixed message and title.
            CustomException(
                "There is an error in performing the flashcard operation.\n Please try again in few minutes.",
                "Flashcard Operation Error")
                .run {
                    viewModel.exception.value = ExceptionHandler.handleException(this)
                }
        }).collect()
    }
}
