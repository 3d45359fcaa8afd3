/*
 * Sends a bulk restore or undo-delete request for the selected flashcards when a network is
 * available, and otherwise publishes a connection error through exception. isRestore decides which
 * cards are sent. Restore sends the whole selection. Undo-delete does the same unless the filter's
 * Show value is the text "null", in which case cards already deleted in the selection are dropped.
 * The repository flow runs with the loading wrapper and is collected here. A failure becomes a
 * generic operation error, and a success needs no action in this function.
 */
package com.garritec.viewmodel

import android.content.Context
import com.garritec.bean.Flashcard
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.foldResult
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import kotlinx.coroutines.flow.collect

suspend fun DeckWithFlashcardsViewModelKotlin.doBulkRestoreOrUndoDeleteServiceCoroutine(context: Context) {
    if (CommonUtils.isNetworkAvailable(context)) {
        var statusValue: String? = ""

        // Only in filter mode is the first value of the Show filter taken; otherwise statusValue
        // stays an empty string.
        if (isFilterMode && filterSelectedData["Show"] != null && !filterSelectedData["Show"].isNullOrEmpty()) {
            statusValue = filterSelectedData["Show"]?.entries?.iterator()?.next()?.value
        }
        var selectedIDMapList: Map<Int, List<Flashcard>>

        selectedIDMapList = if (isRestore.get()) {
            retrieveSelectedFlashcardIds(selectedCards)
        } else {
            // This compares against the text "null", not a null reference.
            if (statusValue == "null") {
                // Leave out cards already deleted within the current selection
                val filteredList =
                    selectedCards.filterIndexed { index, _ -> !deletedCardIndexInSelection.contains(flashcardList.indexOf(selectedCards[index])) }
                retrieveSelectedFlashcardIds(filteredList)
            } else {
                retrieveSelectedFlashcardIds(selectedCards)
            }
        }

        // collect() suspends until the flow completes, so this function returns only after the
        // request has finished.
        this.flashCardsRepository.undoDeleteOrRestoreFlashCards(selectedIDMapList)
            .withLoading()
            .foldResult(
                onSuccess = { },
                onFailure = { error ->
                    val tmpException = CustomException(
                        "There is an error in performing the flashcard operation.\n" +
                                " Please try again in few minutes.",
                        "Flashcard Operation Error"
                    )
                    exception.value = ExceptionHandler.handleException(tmpException)
                }
            ).collect()
        return
    } else {
        val tmpException = CustomException(
            "Software is unable to establish the connection. Either the connection is lost or is too slow to respond." +
                    " Please verify you have an internet connection and try again" +
                    " or please try another network.", "Unable to reach webserver"
        )
        exception.value = ExceptionHandler.handleException(tmpException)
        return
    }
}
