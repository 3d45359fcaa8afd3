/*
 * Turns a map of target subscription id, then deck id, then flashcard ids into a JSON array and
 * emits the undo-move service result once. Every entry names the given deck's subscription as its
 * source.
 */
package com.garritec.repositories

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.Deck
import com.garritec.util.QbankConstantsKotlin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun FlashcardsRepositoryKotlin.undoMoveFlashCardsFlow(
    ids: Map<Int, Map<Int, List<Int>>>,
    deck: Deck
): Flow<Result<Unit>> = flow {
    val deckFlashcards = JsonArray()
    // There is one object per target subscription. For example, {9:{3:[11,12]}} gives
    // toSubscriptionId 9 with deckFlashCards [{deckId 3, flashcardIds [11,12]}].
    for ((toSubscriptionId, value) in ids) {
        val subscriptionObject = JsonObject().apply {
            addProperty("toSubscriptionId", toSubscriptionId)
            addProperty("fromSubscriptionId", deck.subscriptionId)
        }
        val flashCardArray = JsonArray()
        for ((deckId, flashcardIds) in value) {
            val deckObject = JsonObject()
            deckObject.addProperty("deckId", deckId)
            val flashCardIds = JsonArray()
            for (id in flashcardIds) {
                flashCardIds.add(id)
            }
            deckObject.add("flashcardIds", flashCardIds)
            flashCardArray.add(deckObject)
        }
        subscriptionObject.add("deckFlashCards", flashCardArray)
        deckFlashcards.add(subscriptionObject)
    }

    val result = retrofitService.undoMoveFlashCards(
        QbankConstantsKotlin.BASE_URL,
        deckFlashcards
    )
    emit(result)
}
