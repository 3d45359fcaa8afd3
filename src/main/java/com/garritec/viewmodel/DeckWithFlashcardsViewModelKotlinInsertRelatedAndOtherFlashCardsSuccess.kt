/*
 * Clears the loading flag, then fires the success event for other and related flashcards.
 */
package com.garritec.viewmodel

internal fun DeckWithFlashcardsViewModelKotlin.insertRelatedAndOtherFlashCardsSuccess() {
    isLoading().set(false)
    otherAndRelatedFlashcardsSuccessEvent.call()
}
