/*
 * Inserts the given flashcards one at a time through the repository, then clears the loading flag
 * and raises the given event on the main dispatcher. An exception during insertion or during the
 * main-dispatcher step calls the failure handler instead.
 */
package com.garritec.viewmodel

import com.garritec.bean.FlashcardDb
import com.garritec.util.FlashcardUtil
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeckWithFlashcardsViewModelKotlin.insertFlashcardsInDbCoroutine(flashCards: List<FlashcardDb>?, event: QbankEnumsKotlin.FlashcardEvent) {
    try {
        // A null or empty list inserts nothing but still reaches the success step below.
        if (!flashCards.isNullOrEmpty()) {
            // Each flashcard is inserted on its own after its media is serialized
            for (flashcardDb in flashCards) {
                FlashcardUtil.convertFlashcardMediaObjectToString(flashcardDb)
                flashCardsRepository.insertFlashcardList(listOf(flashcardDb))
            }
        }
    } catch (exception: Exception) {
        withContext(Dispatchers.Main) {
            insertRelatedAndOtherFlashCardsFailure()
        }
        // Returning here keeps loadEvent from running after a failed insert, although cards
        // inserted before the failure remain stored.
        return
    }

    try {
        withContext(Dispatchers.Main) {
            isLoading().set(false)
            loadEvent(event)
        }
    } catch (exception: Exception) {
        withContext(Dispatchers.Main) {
            insertRelatedAndOtherFlashCardsFailure()
        }
    }
}
