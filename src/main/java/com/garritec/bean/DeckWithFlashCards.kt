/*
 * Pairs a deck with its flashcards in data-binding observables so bound views refresh on change;
 * each secondary constructor builds the all-default instance first, then fills in its arguments.
 */
package com.garritec.bean

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList

data class DeckWithFlashCards(
    var deck: ObservableField<Deck> = ObservableField(),
    var flashcardList: ObservableList<Flashcard> = ObservableArrayList(),
    var loading: ObservableBoolean = ObservableBoolean(false),
    var flashcardCategory: Int = 0,
    var serviceCallRequired:Boolean = false
) {
    constructor(deck: Deck) : this() {
        this.deck.set(deck)
    }

    constructor(deck: Deck, flashcardList: MutableList<Flashcard>) : this() {
        this.deck.set(deck)
        this.flashcardList.addAll(flashcardList)
    }

    /**
     * The deck stays unset here; the cards are added into this instance's own observable list,
     * which is not shared with the argument.
     */
    constructor(flashcardCategory: Int, flashcardList: List<Flashcard>) : this() {
        this.flashcardCategory = flashcardCategory
        this.flashcardList.addAll(flashcardList)
    }
}
