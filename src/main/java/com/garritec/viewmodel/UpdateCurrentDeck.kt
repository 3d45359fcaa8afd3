/*
 * Saves an edited deck through the view model's repository while loading is shown. On success it
 * copies the new name and colour into the held deck and into every flashcard's deck. A failure
 * goes to the view model's setException, and a null deck does nothing.
 */
package com.garritec.viewmodel

import com.garritec.bean.Deck
import com.garritec.bean.DeckWithFlashCards
import com.garritec.extensions.foldResult

import kotlinx.coroutines.flow.collect

class UpdateCurrentDeck(
    private val deck: Deck?,
    private val viewModel: DeckWithFlashcardsViewModelKotlin,
    private val deckWithFlashCards: DeckWithFlashCards
) {

    suspend fun run() {
        deck?.let { newDeck ->
            viewModel.withLoading(viewModel.decksRepository.updateDeck(newDeck)).foldResult(
                { _ ->
                    deckWithFlashCards.deck.get()?.apply {
                        deckName?.set(newDeck.deckName.get())
                        deckColor?.set(newDeck.deckColor.get())
                    }
                    // Each card keeps its own deck reference, so this is updated too, letting card
                    // views show the new name and colour.
                    deckWithFlashCards.flashcardList.forEach { card ->
                        card.deck.get()?.apply {
                            deckName?.set(newDeck.deckName.get())
                            deckColor?.set(newDeck.deckColor.get())
                        }
                    }
                }, { exception ->
                    viewModel.setException(exception)
                }
            ).collect()
        }
    }
}
