/*
 * Clears the loading flag and publishes a handled "Unable to load Flashcards." error through the
 * exception value.
 */
package com.garritec.viewmodel

import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.util.CustomException

internal fun DeckWithFlashcardsViewModelKotlin.insertRelatedAndOtherFlashCardsFailure() {
    isLoading().set(false)
    exception.value = ExceptionHandler.handleException(CustomException("Unable to load Flashcards.", "Flashcards"))
}
