/*
 * Fetches related and other flashcards for a content id and content type when a network is
 * available; without one it publishes a connection error through exception. A successful result is
 * passed, together with contentId, to insertRelatedAndOtherFlashCards, and a failure goes to
 * setException. The flow is collected here, so the call returns only after the request completes.
 */
package com.garritec.viewmodel

import android.content.Context
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.foldResult
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import kotlinx.coroutines.flow.collect

suspend fun DeckWithFlashcardsViewModelKotlin.loadFlashCardsByCategoryData(context: Context, contentId: Int, contentTypeId: Int) {
    if (CommonUtils.isNetworkAvailable(context)) {
        this.flashCardsRepository.getRelatedOtherFlashCards(contentId, contentTypeId)
            .withLoading()
            .foldResult(
                onSuccess = { getFlashCardByCategoryStatus ->
                    insertRelatedAndOtherFlashCards(getFlashCardByCategoryStatus, contentId)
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
                    " Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver"
        )
        exception.value = ExceptionHandler.handleException(tmpException)
        return
    }
}
