/*
 * Loads decks from the repository when a network is available, and otherwise publishes a
 * connection error through exception. On success the converted decks are appended to deckList and
 * the fragment-load event fires. In test mode the decks are also inserted into the database.
 * Failures go to setException. Collecting the flow suspends until the request finishes.
 */
package com.garritec.viewmodel

import android.content.Context
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.foldResult
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import com.garritec.util.FlashcardUtil
import kotlinx.coroutines.flow.collect

suspend fun DeckWithFlashcardsViewModelKotlin.loadDecks(context: Context) {
    if (CommonUtils.isNetworkAvailable(context)) {
        decksRepository.getDecksCall()
            .withLoading()
            .foldResult(
                onSuccess = { decks ->
                    deckList.addAll(FlashcardUtil.convertDeckObject(decks))
                    loadFragmentEvent.call()
                    if (isTestMode.get()) {
                        insertDecksInDb()
                    }
                },
                onFailure = { error ->
                    setException(error)
                }
            )
            .collect()
        return
    } else {
        val tmpException = CustomException(
            "Software is unable to establish the connection. Either the connection is lost or is too slow to respond." +
                    " Please verify you have an internet connection and try again or please try another network.",
            "Unable to reach webserver"
        )
        exception.value = ExceptionHandler.handleException(tmpException)
        return
    }
}
