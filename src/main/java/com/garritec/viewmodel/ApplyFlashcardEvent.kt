/*
 * Forwards a flashcard event to setCategoryFlashcardList on the deck view model.
 */
package com.garritec.viewmodel

import com.garritec.util.QbankEnumsKotlin

fun DeckWithFlashcardsViewModelKotlin.applyFlashcardEvent(event: QbankEnumsKotlin.FlashcardEvent) {
    setCategoryFlashcardList(event)
}
