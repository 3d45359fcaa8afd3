/*
 * Asks the repository to undo a bulk flashcard move for the currently selected deck ids and the
 * stored destination deck. A failed network check and a failed request both reach the user as an
 * exception, while the success handler does nothing.
 */
package com.garritec.viewmodel

import android.content.Context
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.foldResult
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import kotlinx.coroutines.flow.collect

suspend fun DeckWithFlashcardsViewModelKotlin.runUndoBulkMoveService(context: Context) {
    if (!CommonUtils.isNetworkAvailable(context)) {
        exception.value = ExceptionHandler.handleException(CustomException(
            "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
            "Unable to reach webserver"
        ))
    } else {
        // If no destination deck is stored, the call is skipped silently, with no request and no
        // error.
        bulkMoveDestinationDeck?.let { //unwrap destination deck
            flashCardsRepository.undoMoveFlashCards(
                retrieveSelectedDeckIds(),
                it
            )
                .withLoading()
                .foldResult(
                    { } ,
                    {
                        // The underlying error is discarded, and the user gets a fixed generic
                        // message.
                        val customException =
                            CustomException(
                                "There is an error in performing the flashcard operation.\n Please try again in few minutes.",
                                "Flashcard Operation Error"
                            )
                        exception.value = ExceptionHandler.handleException(customException)
                    })
                .collect()
        }
    }
}
