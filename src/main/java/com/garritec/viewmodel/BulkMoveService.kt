/*
 * Moves the selected flashcards to bulkMoveDestinationDeck through the repository after checking
 * the network, and reports failures as a generic user-facing error.
 */
package com.garritec.viewmodel

import android.content.Context
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.foldResult
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import kotlinx.coroutines.flow.collect

class BulkMoveService(
    private val context: Context,
    private val viewModel: DeckWithFlashcardsViewModelKotlin) {
    suspend fun run() {
        // This check runs before any repository call; when offline nothing is moved, and the
        // connection error is published instead.
        if (!CommonUtils.isNetworkAvailable(context)) {
            viewModel.exception.value = CustomException(
                "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                "Unable to reach webserver").run {
                ExceptionHandler.handleException(this)
            }
            return
        }
        // If no destination deck is set, run returns without calling the repository or reporting
        // anything.
        viewModel.bulkMoveDestinationDeck?.let {
            viewModel.withLoading(viewModel.flashCardsRepository.moveFlashCards(
                viewModel.retrieveSelectedFlashcardIds(viewModel.selectedCards),
                it
            )).foldResult({
            }, {
                // The failure itself is not used; whatever went wrong, the user sees this fixed
                // message and title.
                CustomException(
                    "There is an error in performing the flashcard operation.\n Please try again in few minutes.",
                    "Flashcard Operation Error")
                    .run {
                        viewModel.exception.value = ExceptionHandler.handleException(this)
                    }
            }).collect()
        }
    }
}
